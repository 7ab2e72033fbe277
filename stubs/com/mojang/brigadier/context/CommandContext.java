// Stand-in for Brigadier's CommandContext, handed to a running command.
package com.mojang.brigadier.context;

/**
 * Carries no source, unlike Brigadier's.
 */
public class CommandContext<S> {
}
