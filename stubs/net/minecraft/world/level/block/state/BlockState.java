// Stand-in for Minecraft's BlockState (host stub).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.MapColor;

/**
 * Holds only its block and no properties, unlike Minecraft's block states.
 */
public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    public Block m_60734_() { return block; } // getBlock

    public MapColor m_284242_(BlockGetter level, BlockPos pos) { return block.mapColor(); } // getMapColor
}
