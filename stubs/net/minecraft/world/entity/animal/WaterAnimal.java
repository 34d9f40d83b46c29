// Stand-in for Minecraft's WaterAnimal (host stub).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.Mob;

public abstract class WaterAnimal extends Mob {
}
