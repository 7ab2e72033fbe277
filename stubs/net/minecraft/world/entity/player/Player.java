// Stand-in for Minecraft's Player: messages shown to it print as chat lines.
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class Player extends Entity {
    public Player(BlockPos pos) {
        super(EntityType.PLAYER, pos);
    }

    public void displayClientMessage(Component message, boolean overlay) {
        // Overlay is ignored here; the game shows those above the hotbar.
        sendSystemMessage(message);
    }

    public void sendSystemMessage(Component message) {
        System.out.println("[CHAT] " + message.getString());
    }
}
