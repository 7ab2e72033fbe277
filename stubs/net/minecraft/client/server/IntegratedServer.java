// Stand-in for Minecraft's integrated singleplayer server, holding one level: the overworld.
package net.minecraft.client.server;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class IntegratedServer {
    private final ServerLevel overworld;

    public IntegratedServer(ServerLevel overworld) {
        this.overworld = overworld;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    /**
     * Nether or end keys give null here; the game's server holds those levels.
     */
    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return dimension == overworld.dimension() ? overworld : null;
    }
}
