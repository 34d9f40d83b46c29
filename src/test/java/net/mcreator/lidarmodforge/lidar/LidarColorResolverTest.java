/*
 * Checks the order in which LidarColorResolver.resolveColor tries colour sources: a per-block
 * override, then a registered tint, then the block's map colour, then
 * LidarConfig.DEFAULT_POINT_COLOR. It also checks that overrides can be added, read as a copy and
 * removed.
 */
package net.mcreator.lidarmodforge.lidar;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.MapColor;

import org.junit.jupiter.api.Test;

class LidarColorResolverTest {
    static int resolve(Block block) {
        return LidarColorResolver.resolveColor(block.defaultBlockState(), new ClientLevel(), new BlockPos(0, 0, 0));
    }

    @Test
    void overrideThenTintThenMapColourThenDefault() {
        // The tint is registered with alpha 0, yet 0xFF48B518 comes back, so tints are given full
        // alpha.
        Minecraft.m_91087_().blockColors.register(0x0048B518, Blocks.f_49997_, Blocks.f_50440_);
        assertEquals(0xFF333333, resolve(Blocks.f_49997_)); // an override beats the tint
        assertEquals(0x88FFFFFF, resolve(Blocks.f_50058_)); // an override keeps its alpha
        assertEquals(0xFF48B518, resolve(Blocks.f_50440_));
        assertEquals(0xFF707070, resolve(Blocks.f_50069_));
        // A block made with MapColor.f_283808_ falls through every source and gets the config
        // default.
        assertEquals(LidarConfig.DEFAULT_POINT_COLOR, resolve(new Block(MapColor.f_283808_)));
    }

    @Test
    void overridesCanBeAddedListedAndRemoved() {
        Block block = new Block(new MapColor(0x123456));
        LidarColorResolver.addColorOverride(block, 0xFFABCDEF);
        assertEquals(0xFFABCDEF, resolve(block));
        LidarColorResolver.getColorOverrides().remove(block); // a copy
        assertEquals(0xFFABCDEF, LidarColorResolver.getColorOverrides().get(block));
        LidarColorResolver.removeColorOverride(block);
        // With the override gone, the block's map colour 0x123456 is returned with alpha forced to
        // 0xFF.
        assertEquals(0xFF123456, resolve(block));
    }
}
