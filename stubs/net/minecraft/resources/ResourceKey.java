// Stand-in for Minecraft's ResourceKey: names a level.
package net.minecraft.resources;

public final class ResourceKey<T> {
}
