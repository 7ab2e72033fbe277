// Stand-in for Minecraft's Level: build height -64 to 320 and the light the host sets at a block.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;

public class Level {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>();
    private final Map<BlockPos, Integer> light = new HashMap<>();

    public ResourceKey<Level> dimension() {
        // Always the overworld here; the game gives each level's own.
        return OVERWORLD;
    }

    public int getMinBuildHeight() {
        return -64;
    }

    public int getMaxBuildHeight() {
        return 320;
    }

    public void setLight(BlockPos pos, int level) {
        light.put(pos, level);
    }

    /** The brightest of block and sky light; here the one value the host set, 0 where it set none. */
    public int getMaxLocalRawBrightness(BlockPos pos) {
        return light.getOrDefault(pos, 0);
    }
}
