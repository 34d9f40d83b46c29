// Stand-in for Minecraft's LivingEntity (host stub).
package net.minecraft.world.entity;

public abstract class LivingEntity extends Entity {
}
