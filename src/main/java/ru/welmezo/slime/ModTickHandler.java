/*
 * While rendering is switched on, recomputes SlimeRenderer's highlighted chunks at the end of each
 * client tick, but only when the player has entered a different chunk than at the last recompute.
 * The two static fields remember that chunk between ticks.
 */
package ru.welmezo.slime;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;

@Environment(EnvType.CLIENT)
public class ModTickHandler {

    /**
     * Integer.MIN_VALUE marks that no chunk is remembered. No reachable player chunk equals it, so
     * the first tick after a reset always rescans.
     */
    private static int lastPlayerChunkX = Integer.MIN_VALUE;
    private static int lastPlayerChunkZ = Integer.MIN_VALUE;
    private static final int RADIUS = 5;

    public static void registerTicks() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {

            if (!ModCommands.isRenderEnabled()) {
                lastPlayerChunkX = Integer.MIN_VALUE;
                lastPlayerChunkZ = Integer.MIN_VALUE;
                return;
            }

            if (client.level == null || client.player == null) return;

            long seed = SeedManager.getWorldSeed();
            if (seed == -1) return;

            BlockPos playerPos = client.player.blockPosition();
            ChunkPos currentChunkPos = new ChunkPos(playerPos);

            // Walking from block x 15 to 16 moves from chunk 0 to chunk 1 and triggers a rescan of
            // the 121 chunks; moving inside one chunk does not.
            if (currentChunkPos.x != lastPlayerChunkX || currentChunkPos.z != lastPlayerChunkZ) {
                lastPlayerChunkX = currentChunkPos.x;
                lastPlayerChunkZ = currentChunkPos.z;

                List<ChunkPos> slimeChunks = new ArrayList<>();
                for (int dx = -RADIUS; dx <= RADIUS; dx++) {
                    for (int dz = -RADIUS; dz <= RADIUS; dz++) {
                        ChunkPos checkPos = new ChunkPos(currentChunkPos.x + dx, currentChunkPos.z + dz);
                        if (SlimeChunkChecker.isSlimeChunk(checkPos, seed)) {
                            slimeChunks.add(checkPos);
                        }
                    }
                }
                SlimeRenderer.setHighlightedChunks(slimeChunks);
            }
        });
    }
}
