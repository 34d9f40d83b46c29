// Stand-in for Minecraft's Level (host stub).
package net.minecraft.world.level;

public abstract class Level implements BlockAndTintGetter {
}
