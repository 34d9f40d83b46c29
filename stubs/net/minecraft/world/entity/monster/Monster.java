// Stand-in for Minecraft's Monster (host stub).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Mob;

public abstract class Monster extends Mob implements Enemy {
}
