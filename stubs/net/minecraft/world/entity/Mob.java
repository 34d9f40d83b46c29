// Stand-in for Minecraft's Mob (host stub): an entity that may have a target.
package net.minecraft.world.entity;

public abstract class Mob extends LivingEntity {
    private LivingEntity target;

    public LivingEntity m_5448_() { return target; } // getTarget

    /** Host side. */
    public void setTarget(LivingEntity target) { this.target = target; }
}
