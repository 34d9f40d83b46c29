/*
 * Declares two sound events, the sweep-scan sound and the center-scan sound, through a deferred
 * register, so each is built only when the sound registry is filled.
 */
package net.mcreator.lidarmodforge.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class LidarmodforgeModSounds {
	public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "lidarmodforge");
	/**
	 * Each supplier builds its event from a resource location equal to its registry name;
	 * LidarClient plays LIDARSCAN through get() and the center sound by the same location string.
	 */
	public static final RegistryObject<SoundEvent> LIDARCENTERSCAN = REGISTRY.register("lidarcenterscan", () -> SoundEvent.m_262824_(new ResourceLocation("lidarmodforge", "lidarcenterscan")));
	public static final RegistryObject<SoundEvent> LIDARSCAN = REGISTRY.register("lidarscan", () -> SoundEvent.m_262824_(new ResourceLocation("lidarmodforge", "lidarscan")));
}
