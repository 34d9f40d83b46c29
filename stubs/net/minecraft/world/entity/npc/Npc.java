// Stand-in for Minecraft's Npc (host stub).
package net.minecraft.world.entity.npc;

public interface Npc {
}
