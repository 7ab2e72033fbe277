// Stand-in for Minecraft's Entity: a kind and the block it stands in.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;

public class Entity {
    private final EntityType type;
    private BlockPos pos;

    public Entity(EntityType type, BlockPos pos) {
        this.type = type;
        this.pos = pos;
    }

    public EntityType getType() {
        return type;
    }

    public BlockPos blockPosition() {
        return pos;
    }

    public void setPos(BlockPos pos) {
        this.pos = pos;
    }
}
