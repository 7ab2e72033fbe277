// Stand-in for Minecraft's F3 debug screen: its left column, a few lines of the player's state.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;

public class DebugScreenOverlay {
    private final Minecraft minecraft;

    public DebugScreenOverlay(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public List<String> getLeftText() {
        List<String> lines = new ArrayList<>();
        // The game's left column holds many more lines, such as facing and biome.
        lines.add("Minecraft 1.21.1 (stand-in host)");
        if (minecraft.player != null) {
            BlockPos pos = minecraft.player.blockPosition();
            ChunkPos chunk = new ChunkPos(pos);
            lines.add("Block: " + pos.getX() + " " + pos.getY() + " " + pos.getZ());
            lines.add("Chunk: " + chunk.x + " " + chunk.z);
        }
        return lines;
    }
}
