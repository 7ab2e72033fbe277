// Stand-in for Minecraft's server-side level: its seed and its players.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final long seed;
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel(long seed) {
        this.seed = seed;
    }

    public long getSeed() {
        return seed;
    }

    public List<ServerPlayer> players() {
        return players;
    }
}
