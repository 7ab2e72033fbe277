/*
 * Client-side entry point: when the client initializes, it logs a greeting and then calls five
 * static registration methods from the slime package in a fixed sequence, each once.
 */
package ru.welmezo;

import com.mojang.text2speech.Narrator;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.welmezo.slime.ModCommands;
import ru.welmezo.slime.ModEvent;
import ru.welmezo.slime.ModTickHandler;
import ru.welmezo.slime.SlimeRenderer;
import ru.welmezo.slime.SlimeSpawnTracker;

@Environment(EnvType.CLIENT)
public class MainModClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Logs through the text-to-speech narrator's logger, not Main.LOGGER.
        Narrator.LOGGER.info("Hello from Client!");
        ModEvent.registerEvents();
        ModCommands.registerCommands();
        SlimeSpawnTracker.registerSlimeSpawnListener();
        SlimeRenderer.registerRender();
        ModTickHandler.registerTicks();
    }
}
