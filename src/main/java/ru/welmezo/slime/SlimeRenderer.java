/*
 * Draws a green wireframe around every chunk in a shared list, once per frame after entities are
 * rendered. ModCommands and ModTickHandler replace the whole list through setHighlightedChunks,
 * and the render callback draws whichever list was last set. Each chunk gets a grid on its top and
 * bottom planes, a horizontal line at every block height on its four sides, and vertical corner
 * lines. All of them are emitted as two-vertex segments through addLine into the lines render
 * type.
 */
package ru.welmezo.slime;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Collections;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public class SlimeRenderer {

    /**
     * Starts empty so nothing is drawn before the first scan. The setter stores the caller's list
     * itself, so later changes to that list show up in the next frame.
     */
    private static List<ChunkPos> highlightedChunks = Collections.emptyList();

    public static void setHighlightedChunks(List<ChunkPos> chunks) {
        highlightedChunks = chunks;
    }

    public static void registerRender() {
        WorldRenderEvents.AFTER_ENTITIES.register(context -> {
            Minecraft mc = Minecraft.getInstance();
            if (mc.level == null || mc.player == null) return;
            if (highlightedChunks == null || highlightedChunks.isEmpty()) return;

            Level world = mc.level;
            Camera camera = context.camera();
            PoseStack matrices = context.matrixStack();
            MultiBufferSource consumers = context.consumers();

            double camX = camera.getPosition().x;
            double camY = camera.getPosition().y;
            double camZ = camera.getPosition().z;

            // The walls span the full build height with one line per block level: for a world from
            // y -64 to 320 that is 385 lines on each side of each chunk.
            int minY = world.getMinBuildHeight();
            int maxY = world.getMaxBuildHeight();

            RenderSystem.setShader(GameRenderer::getPositionColorShader);
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            RenderSystem.lineWidth(1.0f);

            matrices.pushPose();
            // Vertices are given in world block coordinates, so shifting by the negative camera
            // position makes them camera-relative.
            matrices.translate(-camX, -camY, -camZ);

            Matrix4f mat = matrices.last().pose();
            VertexConsumer buffer = consumers.getBuffer(RenderType.lines());

            int color = 0xFF00FF00;
            // The lines shader reads the normal as the line's direction and widens the line across
            // it on screen, so each line passes its own axis.
            // Packs block and sky light of 15 into the two 16-bit halves (0xF000F0), so the lines
            // draw at full brightness no matter how dark it is.
            int overlay = 0, light = 15 << 20 | 15 << 4;
            float u = 0, v = 0;

            for (var pos : highlightedChunks) {
                int xStart = pos.getMinBlockX();
                int zStart = pos.getMinBlockZ();
                // xEnd and zEnd are the first blocks of the next chunk, so the edges sit on chunk
                // borders and the inclusive loops draw 17 lines per grid; for example, chunk x 2
                // runs from 32 to 48.
                int xEnd = xStart + 16;
                int zEnd = zStart + 16;

                for (int z = zStart; z <= zEnd; z++) addLine(buffer, mat, xStart, maxY, z, xEnd, maxY, z, color, u, v, overlay, light, 1, 0, 0);
                for (int x = xStart; x <= xEnd; x++) addLine(buffer, mat, x, maxY, zStart, x, maxY, zEnd, color, u, v, overlay, light, 0, 0, 1);

                for (int z = zStart; z <= zEnd; z++) addLine(buffer, mat, xStart, minY, z, xEnd, minY, z, color, u, v, overlay, light, 1, 0, 0);
                for (int x = xStart; x <= xEnd; x++) addLine(buffer, mat, x, minY, zStart, x, minY, zEnd, color, u, v, overlay, light, 0, 0, 1);

                // Each side wall pairs one horizontal line per height with vertical lines at its
                // two corners.
                for (int y = minY; y <= maxY; y++) addLine(buffer, mat, xStart, y, zStart, xEnd, y, zStart, color, u, v, overlay, light, 1, 0, 0);
                for (int xC : new int[]{xStart, xEnd}) addLine(buffer, mat, xC, minY, zStart, xC, maxY, zStart, color, u, v, overlay, light, 0, 1, 0);

                for (int y = minY; y <= maxY; y++) addLine(buffer, mat, xStart, y, zEnd, xEnd, y, zEnd, color, u, v, overlay, light, 1, 0, 0);
                for (int xC : new int[]{xStart, xEnd}) addLine(buffer, mat, xC, minY, zEnd, xC, maxY, zEnd, color, u, v, overlay, light, 0, 1, 0);

                for (int y = minY; y <= maxY; y++) addLine(buffer, mat, xStart, y, zStart, xStart, y, zEnd, color, u, v, overlay, light, 0, 0, 1);
                for (int zC : new int[]{zStart, zEnd}) addLine(buffer, mat, xStart, minY, zC, xStart, maxY, zC, color, u, v, overlay, light, 0, 1, 0);

                for (int y = minY; y <= maxY; y++) addLine(buffer, mat, xEnd, y, zStart, xEnd, y, zEnd, color, u, v, overlay, light, 0, 0, 1);
                for (int zC : new int[]{zStart, zEnd}) addLine(buffer, mat, xEnd, minY, zC, xEnd, maxY, zC, color, u, v, overlay, light, 0, 1, 0);
            }

            // Pops the camera shift pushed above, then turns blending back off after it was
            // enabled for these lines.
            matrices.popPose();
            RenderSystem.disableBlend();
        });
    }

    /**
     * Emits one line segment as two vertices that share colour, overlay, light and normal; both
     * points pass through mat, the pose after the camera shift.
     */
    private static void addLine(VertexConsumer buffer, Matrix4f mat, double x1, double y1, double z1,
                                double x2, double y2, double z2, int color, float u, float v, int overlay, int light,
                                float nx, float ny, float nz) {
        // The colour is unpacked as ARGB, so 0xFF00FF00 gives a 255, r 0, g 255, b 0.
        int a = (color >>> 24) & 0xFF;
        int r = (color >>> 16) & 0xFF;
        int g = (color >>> 8) & 0xFF;
        int b = color & 0xFF;

        // Overlay and light are split into low and high 16-bit halves, so the light value 0xF000F0
        // gives 240 for both block and sky.
        buffer.addVertex(mat, (float) x1, (float) y1, (float) z1)
                .setColor(r, g, b, a)
                .setUv1(overlay & 0xFFFF, (overlay >>> 16) & 0xFFFF)
                .setUv2(light & 0xFFFF, (light >>> 16) & 0xFFFF)
                .setNormal(nx, ny, nz);

        buffer.addVertex(mat, (float) x2, (float) y2, (float) z2)
                .setColor(r, g, b, a)
                .setUv1(overlay & 0xFFFF, (overlay >>> 16) & 0xFFFF)
                .setUv2(light & 0xFFFF, (light >>> 16) & 0xFFFF)
                .setNormal(nx, ny, nz);
    }
}
