// Stand-in for Minecraft's GameRenderer (host stub): the main camera and the shader the mod asks for.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
    private static final ShaderInstance POSITION_COLOR_SHADER = new ShaderInstance();
    private final Camera mainCamera = new Camera();

    public Camera m_109153_() { return mainCamera; } // getMainCamera

    public static ShaderInstance m_172811_() { return POSITION_COLOR_SHADER; } // getPositionColorShader
}
