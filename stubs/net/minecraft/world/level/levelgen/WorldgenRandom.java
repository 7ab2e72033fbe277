// Stand-in for Minecraft's WorldgenRandom: the slime chunk generator, java.util.Random seeded from the chunk, world seed and salt.
package net.minecraft.world.level.levelgen;

import java.util.Random;

import net.minecraft.util.RandomSource;

public class WorldgenRandom {
    public static RandomSource seedSlimeChunk(int chunkX, int chunkZ, long worldSeed, long salt) {
        // The products in brackets overflow as ints, as the game's rule has them.
        return new Random(worldSeed + (long) (chunkX * chunkX * 4987142) + (long) (chunkX * 5947611)
                + (long) (chunkZ * chunkZ) * 4392871L + (long) (chunkZ * 389711) ^ salt)::nextInt;
    }
}
