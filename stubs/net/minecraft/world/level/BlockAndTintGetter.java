// Stand-in for Minecraft's BlockAndTintGetter (host stub).
package net.minecraft.world.level;

public interface BlockAndTintGetter extends BlockGetter {
}
