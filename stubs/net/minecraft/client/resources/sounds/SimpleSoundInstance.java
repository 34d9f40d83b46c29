// Stand-in for Minecraft's SimpleSoundInstance (host stub): keeps the sound's id and looping flag.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public class SimpleSoundInstance implements SoundInstance {
    private final ResourceLocation location;
    private final boolean looping;

    /**
     * Only the id and looping flag are kept; the game's instance also keeps source, volume, pitch
     * and position.
     */
    public SimpleSoundInstance(ResourceLocation location, SoundSource source, float volume, float pitch,
            RandomSource random, boolean looping, int delay, SoundInstance.Attenuation attenuation, double x, double y,
            double z, boolean relative) {
        this.location = location;
        this.looping = looping;
    }

    @Override
    public ResourceLocation getLocation() { return location; }

    @Override
    public boolean isLooping() { return looping; }
}
