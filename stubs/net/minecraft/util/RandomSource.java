// Stand-in for Minecraft's RandomSource.
package net.minecraft.util;

@FunctionalInterface
public interface RandomSource {
    int nextInt(int bound);
}
