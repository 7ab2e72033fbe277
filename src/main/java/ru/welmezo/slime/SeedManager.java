/*
 * Reads the world seed from the integrated server's overworld, which exists only when this client
 * hosts the game, as in singleplayer. Otherwise it prints a warning and returns -1, which every
 * caller treats as no seed.
 */
package ru.welmezo.slime;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.client.server.IntegratedServer;

@Environment(EnvType.CLIENT)
public class SeedManager {

    public static final long SALT = 987234911L;

    public static long getWorldSeed() {
        Minecraft client = Minecraft.getInstance();

        if (client.isLocalServer()) {
            IntegratedServer server = client.getSingleplayerServer();
            if (server != null) {
                return server.getLevel(server.overworld().dimension()).getSeed();
            }
        }

        System.out.println("WARNING: Cannot retrieve seed in multiplayer or unknown state.");
        return -1;
    }
}
