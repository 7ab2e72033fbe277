// Stand-in for Minecraft's EntityType: the kinds of entity the host makes.
package net.minecraft.world.entity;

public final class EntityType {
    public static final EntityType SLIME = new EntityType();
    public static final EntityType PLAYER = new EntityType();
}
