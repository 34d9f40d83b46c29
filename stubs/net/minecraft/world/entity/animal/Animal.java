// Stand-in for Minecraft's Animal (host stub).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.Mob;

public abstract class Animal extends Mob {
}
