// Stand-in for Blaze3D's RenderSystem: there is no GPU here, so render state calls do nothing.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

public final class RenderSystem {
    public static void setShader(Supplier<?> shader) {
    }

    public static void enableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void lineWidth(float width) {
    }

    public static void disableBlend() {
    }
}
