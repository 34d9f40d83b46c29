// Stand-in for Minecraft's RenderSystem (host stub): no GL device here, so state calls do nothing.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;

public class RenderSystem {
    public static void setShader(Supplier<ShaderInstance> shader) { shader.get(); }

    public static void enableBlend() {}

    public static void defaultBlendFunc() {}

    public static void disableBlend() {}
}
