package ru.welmezo.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ru.welmezo.slime.SlimeSpawnTracker;

/**
 * Marks the entity that the integrated server adds as new; entities read from saved chunks load
 * without passing here.
 */
@Environment(EnvType.CLIENT)
@Mixin(ServerLevel.class)
public class ServerLevelMixin {

    @Inject(method = "addFreshEntity", at = @At("HEAD"))
    private void markFreshEntity(Entity entity, CallbackInfoReturnable<Boolean> cir) {
        // Set at HEAD, before the level adds the entity and fires its load event; this line only
        // overwrites the field and never clears it.
        SlimeSpawnTracker.freshEntity = entity;
    }
}
