// Stand-in for Minecraft's server-side player.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(BlockPos pos) {
        super(pos);
    }
}
