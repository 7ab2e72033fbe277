// Stand-in for Brigadier's Command: what runs where a typed command ends.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;

@FunctionalInterface
public interface Command<S> {
    /**
     * Brigadier's run also throws CommandSyntaxException.
     */
    int run(CommandContext<S> context);
}
