/*
 * Registers the client-side /isslime command and holds the two switches the other classes poll.
 * Bare /isslime prints the player's chunk coordinates and whether it is a slime chunk, and help
 * prints six translated lines. tracker flips trackerEnabled, which SlimeSpawnTracker checks. show
 * flips renderEnabled: turning it on fills SlimeRenderer's list at once, and turning it off
 * empties it. Every branch returns 1, even when it gives up early.
 */
package ru.welmezo.slime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ChunkPos;

@Environment(EnvType.CLIENT)
public class ModCommands {

    /**
     * Read by SlimeSpawnTracker's load listener on each entity load; only the tracker subcommand
     * flips it.
     */
    public static boolean trackerEnabled = false;
    /**
     * Read through isRenderEnabled by ModTickHandler every tick. While it is false, the tick
     * handler stops rescanning and forgets the player's last chunk.
     */
    public static boolean renderEnabled = false;

    public static boolean isRenderEnabled() {
        return renderEnabled;
    }

    /**
     * Only adds a listener; the command tree is built inside it each time Fabric fires the client
     * command registration event.
     */
    public static void registerCommands() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            dispatcher.register(ClientCommandManager.literal("isslime")
                    .executes(context -> {
                        Minecraft client = Minecraft.getInstance();
                        // On the title screen there is no level or player, and returning 1 still
                        // reports success to Brigadier.
                        if (client.level == null || client.player == null) return 1;

                        BlockPos playerPos = client.player.blockPosition();
                        ChunkPos chunkPos = new ChunkPos(playerPos);
                        long seed = SeedManager.getWorldSeed();

                        if (seed == -1) {
                            client.player.displayClientMessage(Component.translatable("message.isslime.unable_to_seed"), false);
                            return 1;
                        }

                        boolean isSlimeChunk = SlimeChunkChecker.isSlimeChunk(chunkPos, seed);
                        // ChunkPos from a BlockPos floors the block coordinates by 16, so block
                        // (-1, 64, 33) is shown as chunk (-1, 2).
                        client.player.displayClientMessage(Component.translatable("message.isslime.chunk_info", chunkPos.x, chunkPos.z), false);
                        client.player.displayClientMessage(Component.translatable(isSlimeChunk ? "message.isslime.is_slime_chunk" : "message.isslime.not_slime_chunk"), false);

                        return 1;
                    })
                    .then(ClientCommandManager.literal("help")
                            .executes(context -> {
                                Minecraft client = Minecraft.getInstance();
                                if (client.player != null) {
                                    client.player.sendSystemMessage(Component.translatable("message.isslime.help.header"));
                                    client.player.sendSystemMessage(Component.translatable("message.isslime.help.height"));
                                    client.player.sendSystemMessage(Component.translatable("message.isslime.help.light"));
                                    client.player.sendSystemMessage(Component.translatable("message.isslime.help.torch"));
                                    client.player.sendSystemMessage(Component.translatable("message.isslime.help.chance"));
                                    client.player.sendSystemMessage(Component.translatable("message.isslime.help.summary"));
                                }
                                return 1;
                            })
                    )
                    .then(ClientCommandManager.literal("tracker")
                            .executes(context -> {
                                // The flag flips even when there is no player to tell, and
                                // repeated calls alternate between on and off.
                                trackerEnabled = !trackerEnabled;
                                Minecraft client = Minecraft.getInstance();
                                if (client.player != null) {
                                    client.player.displayClientMessage(Component.translatable(trackerEnabled ? "message.isslime.tracker.enabled" : "message.isslime.tracker.disabled"), false);
                                }
                                return 1;
                            })
                    )
                    .then(ClientCommandManager.literal("show")
                            .executes(context -> {
                                renderEnabled = !renderEnabled;
                                Minecraft client = Minecraft.getInstance();
                                if (client.player != null) {
                                    client.player.displayClientMessage(Component.translatable(renderEnabled ? "message.isslime.render.enabled" : "message.isslime.render.disabled"), false);

                                    // Scans at once rather than waiting for ModTickHandler, which
                                    // would rescan on its next tick anyway because it reset its
                                    // last chunk while rendering was off.
                                    if (renderEnabled) {
                                        long seed = SeedManager.getWorldSeed();
                                        if (seed == -1) {
                                            client.player.displayClientMessage(Component.literal("Cannot retrieve world seed!"), false);
                                            // Switches the toggle back so the tick handler does
                                            // not keep polling a missing seed and the next show
                                            // starts from off again.
                                            renderEnabled = false;
                                            return 1;
                                        }
                                        BlockPos playerPos = client.player.blockPosition();
                                        ChunkPos chunkPos = new ChunkPos(playerPos);
                                        // Radius 5 covers dx and dz from -5 to 5, an 11 by 11
                                        // square of 121 chunks, matching ModTickHandler's RADIUS.
                                        // At one chunk in ten, about 12 get highlighted.
                                        int radius = 5;
                                        List<ChunkPos> slimeChunks = new ArrayList<>();
                                        for (int dx = -radius; dx <= radius; dx++) {
                                            for (int dz = -radius; dz <= radius; dz++) {
                                                ChunkPos checkPos = new ChunkPos(chunkPos.x + dx, chunkPos.z + dz);
                                                if (SlimeChunkChecker.isSlimeChunk(checkPos, seed)) {
                                                    slimeChunks.add(checkPos);
                                                }
                                            }
                                        }
                                        SlimeRenderer.setHighlightedChunks(slimeChunks);
                                    } else {
                                        // ModTickHandler returns early while rendering is off
                                        // without touching the list, so clearing it here is what
                                        // stops the drawing.
                                        SlimeRenderer.setHighlightedChunks(Collections.emptyList());
                                    }
                                }
                                return 1;
                            })
                    )
            );
        });
    }
}
