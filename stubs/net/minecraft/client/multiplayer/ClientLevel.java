// Stand-in for Minecraft's ClientLevel (host stub): blocks in a map (absent = air) and a list of
// entities, set by the host.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class ClientLevel extends Level {
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    /** Host side. */
    public void setBlock(BlockPos pos, BlockState state) { blocks.put(pos, state); }

    /** Host side. */
    public void addEntity(Entity entity) { entities.add(entity); }

    @Override
    public BlockState m_8055_(BlockPos pos) { // getBlockState
        return blocks.getOrDefault(pos, Blocks.f_50016_.defaultBlockState());
    }

    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> predicate) { // getEntities
        return entities.stream().filter(e -> e != except && e.m_20191_().m_82381_(box) && predicate.test(e)).toList();
    }

    /**
     * distanceDelay is ignored and the sound plays at once, while the game's client level holds
     * back a far sound by its distance when that flag is set.
     */
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch,
            boolean distanceDelay) { // playLocalSound
        Minecraft.m_91087_().m_91106_().m_120367_(new SimpleSoundInstance(sound.getLocation(), source, volume, pitch,
                RandomSource.m_216327_(), false, 0, SoundInstance.Attenuation.LINEAR, x, y, z, false));
    }
}
