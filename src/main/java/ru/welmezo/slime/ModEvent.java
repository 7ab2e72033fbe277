/*
 * On each join to a world, logs the world seed and salt, or a warning when SeedManager cannot read
 * a seed, using the text2speech library's Narrator logger as a general logger.
 */
package ru.welmezo.slime;

import com.mojang.text2speech.Narrator;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;

@Environment(EnvType.CLIENT)
public class ModEvent {

    public static void registerEvents() {
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            Narrator.LOGGER.info("Player has joined the world!");
            long seed = SeedManager.getWorldSeed();
            // -1 is SeedManager's no-seed value.
            if (seed != -1) {
                Narrator.LOGGER.info("World Seed: " + seed);
                Narrator.LOGGER.info("Salt: " + SeedManager.SALT);
            } else {
                Narrator.LOGGER.warn("Unable to retrieve the world seed.");
            }
        });
    }
}
