/*
 * Appends a slime-chunk line to the left column of the F3 debug overlay. After the game builds
 * that list, the hook finds the player's chunk, gets the seed from SeedManager and the answer from
 * SlimeChunkChecker, and adds YES or NO. With no player, level or seed it adds nothing.
 */
package ru.welmezo.mixin.client;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ru.welmezo.slime.SeedManager;
import ru.welmezo.slime.SlimeChunkChecker;

@Environment(EnvType.CLIENT)
@Mixin(DebugScreenOverlay.class)
public class SlimeChunkMixin {

    @Inject(method = "getLeftText", at = @At("RETURN"), cancellable = true)
    private void addSlimeChunkInfo(CallbackInfoReturnable<List<String>> cir) {
        Minecraft client = Minecraft.getInstance();
        if (client.player == null || client.level == null) return;

        BlockPos playerPos = client.player.blockPosition();
        ChunkPos chunkPos = new ChunkPos(playerPos);
        long seed = SeedManager.getWorldSeed();
        // -1 is SeedManager's no-seed result, as in multiplayer, so the line is skipped rather
        // than guessed.
        if (seed == -1) return;

        boolean isSlimeChunk = SlimeChunkChecker.isSlimeChunk(chunkPos, seed);
        // §a and §c are Minecraft formatting codes that turn the answer green or red.
        String slimeChunkInfo = isSlimeChunk ? "Slime Chunk: §aYES" : "Slime Chunk: §cNO";

        // The returned list is changed in place and then set back as the return value.
        List<String> debugInfo = cir.getReturnValue();
        debugInfo.add(slimeChunkInfo);
        cir.setReturnValue(debugInfo);
    }
}
