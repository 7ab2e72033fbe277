package ru.welmezo.slime;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

@Environment(EnvType.CLIENT)
public class SlimeSpawnTracker {

    /** The entity last added as new, set by ServerLevelMixin. */
    public static Entity freshEntity;

    public static void registerSlimeSpawnListener() {
        // Runs on the server side of an integrated game; only slime entities and only while the
        // tracker is on. A slime loaded from a saved chunk fires this too, so only fresh ones count.
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            if (entity.getType() == EntityType.SLIME && ModCommands.trackerEnabled && entity == freshEntity) {
                BlockPos pos = entity.blockPosition();
                // The brightest of block and sky light at the slime's block.
                int lightLevel = world.getMaxLocalRawBrightness(pos);

                // Each player in that level is sent the position and light level.
                world.players().forEach(player -> player.displayClientMessage(
                        Component.literal("§aСлайм заспавнился на X: " + pos.getX() +
                                " Y: " + pos.getY() + " Z: " + pos.getZ() +
                                " §fс уровнем освещения: §e" + lightLevel),
                        false
                ));
            }
        });
    }
}
