// Stand-in for Minecraft's GameRenderer: names its shaders, as there are none here.
package net.minecraft.client.renderer;

public class GameRenderer {
    public static String getPositionColorShader() {
        return "position_color";
    }
}
