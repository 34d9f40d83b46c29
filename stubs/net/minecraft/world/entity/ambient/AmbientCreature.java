// Stand-in for Minecraft's AmbientCreature (host stub).
package net.minecraft.world.entity.ambient;

import net.minecraft.world.entity.Mob;

public abstract class AmbientCreature extends Mob {
}
