// Stand-in for Minecraft's HangingEntity (host stub).
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.Entity;

public abstract class HangingEntity extends Entity {
}
