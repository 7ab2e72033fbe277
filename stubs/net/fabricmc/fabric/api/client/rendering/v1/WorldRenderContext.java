// Stand-in for Fabric API's WorldRenderContext: what a world render callback draws with.
package net.fabricmc.fabric.api.client.rendering.v1;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.MultiBufferSource;

public record WorldRenderContext(Camera camera, PoseStack matrixStack, MultiBufferSource consumers) {
}
