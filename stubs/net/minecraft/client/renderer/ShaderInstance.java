// Stand-in for Minecraft's ShaderInstance (host stub): no GL device here.
package net.minecraft.client.renderer;

public class ShaderInstance {
}
