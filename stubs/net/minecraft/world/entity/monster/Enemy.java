// Stand-in for Minecraft's Enemy (host stub).
package net.minecraft.world.entity.monster;

public interface Enemy {
}
