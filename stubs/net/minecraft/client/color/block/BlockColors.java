// Stand-in for Minecraft's BlockColors (host stub): a fixed tint for the blocks registered as tinted.
package net.minecraft.client.color.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockColors {
    private final Map<Block, Integer> tints = new HashMap<>();

    /** Host side: gives the blocks an RGB tint, as the game does for grass and foliage. */
    public void register(int rgb, Block... blocks) {
        for (Block block : blocks) tints.put(block, rgb);
    }

    public int m_92577_(BlockState state, BlockAndTintGetter level, BlockPos pos, int tintIndex) { // getColor
        return tints.getOrDefault(state.m_60734_(), -1);
    }
}
