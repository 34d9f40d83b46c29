// Stand-in for Minecraft's LocalPlayer (host stub).
package net.minecraft.client.player;

import net.minecraft.world.entity.LivingEntity;

public class LocalPlayer extends LivingEntity {
}
