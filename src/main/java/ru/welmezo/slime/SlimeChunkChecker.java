/*
 * Seeds Minecraft's slime-chunk random from the chunk coordinates, the world seed and the salt,
 * then passes the chunk when nextInt(10) draws 0, one chance in ten.
 */
package ru.welmezo.slime;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.WorldgenRandom;

@Environment(EnvType.CLIENT)
public class SlimeChunkChecker {

    private static final long SALT = 987234911L;

    public static boolean isSlimeChunk(ChunkPos chunkPos, long seed) {
        RandomSource slimeRandom = WorldgenRandom.seedSlimeChunk(chunkPos.x, chunkPos.z, seed, SALT);
        return slimeRandom.nextInt(10) == 0;
    }
}
