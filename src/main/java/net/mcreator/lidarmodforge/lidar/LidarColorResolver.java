/*
 * Picks an ARGB color for a lidar point from the block state it hit, trying three sources in
 * order: a per-block override table, the client's block tint for tint index 0, then the state's
 * MapColor, and finally LidarConfig.DEFAULT_POINT_COLOR. The override table is one static map
 * shared by resolveColor and the add, remove and copy helpers. It is filled once when the class
 * initializes, and entries added at runtime take effect on the next lookup.
 */
package net.mcreator.lidarmodforge.lidar;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.block.BlockColors;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

public class LidarColorResolver {

    // Per-block color overrides (ARGB)
    private static final Map<Block, Integer> COLOR_OVERRIDES = new HashMap<>();
    
    static {
        // Initialize the built-in block color overrides
        initializeColorOverrides();
    }

    /**
     * Runs once from the static initializer, before any lookup can happen. A later put for the
     * same block replaces the earlier color.
     */
    private static void initializeColorOverrides() {
        COLOR_OVERRIDES.put(Blocks.f_49997_,  0xFF333333);
        COLOR_OVERRIDES.put(Blocks.f_152469_, 0xFF222222);
        COLOR_OVERRIDES.put(Blocks.f_49996_,  0xFFD8AF93);
        COLOR_OVERRIDES.put(Blocks.f_152468_, 0xFFD8AF93);
        COLOR_OVERRIDES.put(Blocks.f_152505_, 0xFFE77C56);
        COLOR_OVERRIDES.put(Blocks.f_152506_, 0xFFE77C56);
        COLOR_OVERRIDES.put(Blocks.f_49995_,  0xFFFFD700);
        COLOR_OVERRIDES.put(Blocks.f_152467_, 0xFFFFD700);
        COLOR_OVERRIDES.put(Blocks.f_50173_,  0xFFFF0000);
        COLOR_OVERRIDES.put(Blocks.f_152473_, 0xFFFF0000);
        COLOR_OVERRIDES.put(Blocks.f_50264_,  0xFF00FF00);
        COLOR_OVERRIDES.put(Blocks.f_152479_, 0xFF00FF00);
        COLOR_OVERRIDES.put(Blocks.f_50059_,  0xFF1E90FF);
        COLOR_OVERRIDES.put(Blocks.f_152472_, 0xFF1E90FF);
        COLOR_OVERRIDES.put(Blocks.f_50089_,  0xFF00FFFF);
        COLOR_OVERRIDES.put(Blocks.f_152474_, 0xFF00FFFF);
        COLOR_OVERRIDES.put(Blocks.f_49998_,  0xFFFFD700);
        COLOR_OVERRIDES.put(Blocks.f_50331_,  0xFFFFFFFF);
        COLOR_OVERRIDES.put(Blocks.f_50722_,  0xFF6B4226);
        COLOR_OVERRIDES.put(Blocks.f_50075_,  0xFFDCDCDC);
        COLOR_OVERRIDES.put(Blocks.f_50074_,  0xFFFFD700);
        COLOR_OVERRIDES.put(Blocks.f_50090_,  0xFF00FFFF);
        COLOR_OVERRIDES.put(Blocks.f_50268_,  0xFF00FF00);
        COLOR_OVERRIDES.put(Blocks.f_50060_,  0xFF1E90FF);
        COLOR_OVERRIDES.put(Blocks.f_50330_,  0xFFFF0000);
        COLOR_OVERRIDES.put(Blocks.f_50721_,  0xFF3D3D3D);
        COLOR_OVERRIDES.put(Blocks.f_152504_, 0xFFE77C56);
        COLOR_OVERRIDES.put(Blocks.f_152598_, 0xFFD8AF93);
        COLOR_OVERRIDES.put(Blocks.f_152600_, 0xFFFFD700);
        COLOR_OVERRIDES.put(Blocks.f_152599_, 0xFFE77C56);
        COLOR_OVERRIDES.put(Blocks.f_152490_, 0xFF9966CC);
        COLOR_OVERRIDES.put(Blocks.f_49990_,  0xFF00BFFF);
        COLOR_OVERRIDES.put(Blocks.f_49991_,  0xFFFF8C00);
        COLOR_OVERRIDES.put(Blocks.f_50058_,  0x88FFFFFF); // has transparency
        COLOR_OVERRIDES.put(Blocks.f_152498_, 0xAA333333); // has transparency
        COLOR_OVERRIDES.put(Blocks.f_50141_,  0xFFFFEE88);
        COLOR_OVERRIDES.put(Blocks.f_50386_,  0xFFAAFFFF);
        COLOR_OVERRIDES.put(Blocks.f_50701_,  0xFFFFAA55);
        COLOR_OVERRIDES.put(Blocks.f_50723_,  0xFF6600FF);
        COLOR_OVERRIDES.put(Blocks.f_50724_,  0xFF6600FF);
        COLOR_OVERRIDES.put(Blocks.f_50134_,  0xFF8B0000);
        COLOR_OVERRIDES.put(Blocks.f_50197_,  0xFF3D1F1F);
        COLOR_OVERRIDES.put(Blocks.f_50135_,  0xFF5C4033);
        COLOR_OVERRIDES.put(Blocks.f_50136_,  0xFF5C4033);
        COLOR_OVERRIDES.put(Blocks.f_50137_,  0xFF4A4A4A);
        COLOR_OVERRIDES.put(Blocks.f_50730_,  0xFF1A1A1A);
        COLOR_OVERRIDES.put(Blocks.f_50259_,  0xFFDDDDA0);
        COLOR_OVERRIDES.put(Blocks.f_50492_,  0xFFAA77AA);
        COLOR_OVERRIDES.put(Blocks.f_50489_,  0xFFFFFFDD);
        COLOR_OVERRIDES.put(Blocks.f_50126_,  0xAA99CCFF); // has transparency
        COLOR_OVERRIDES.put(Blocks.f_50354_,  0xFF8DB3E2);
        COLOR_OVERRIDES.put(Blocks.f_50568_,  0xFF74B4E8);
        COLOR_OVERRIDES.put(Blocks.f_50056_,  0xFFD4D400);
        COLOR_OVERRIDES.put(Blocks.f_50057_,  0xFFAAAA00);
        COLOR_OVERRIDES.put(Blocks.f_50041_,  0xFFFFFFFF);
        COLOR_OVERRIDES.put(Blocks.f_50108_,  0xFFFF0000);
        COLOR_OVERRIDES.put(Blocks.f_50105_,  0xFF0000FF);
        COLOR_OVERRIDES.put(Blocks.f_50107_,  0xFF00FF00);
        COLOR_OVERRIDES.put(Blocks.f_50098_,  0xFFFFFF00);
        COLOR_OVERRIDES.put(Blocks.f_50109_,  0xFF111111);
        COLOR_OVERRIDES.put(Blocks.f_50542_,  0xFFCFD5D6);
        COLOR_OVERRIDES.put(Blocks.f_50504_,  0xFF8E2121);
        COLOR_OVERRIDES.put(Blocks.f_50501_,  0xFF2C2E8E);
        COLOR_OVERRIDES.put(Blocks.f_50503_,  0xFF495B24);
        COLOR_OVERRIDES.put(Blocks.f_50494_,  0xFFF0AF15);
        COLOR_OVERRIDES.put(Blocks.f_50505_,  0xFF080A0F);
    }

    public static int resolveColor(BlockState state, BlockAndTintGetter level, BlockPos pos) {
        // Overrides are looked up by the state's Block, so the state's properties never change the
        // override result.
        Block block = state.m_60734_();

        // Check for custom overrides first
        Integer override = COLOR_OVERRIDES.get(block);
        // A hit returns the stored value as is, so an override such as 0x88FFFFFF keeps its 0x88
        // alpha; the tint and map branches below force full alpha instead.
        if (override != null) {
            return override;
        }

        // Try to use Minecraft's block colors (for grass, foliage, etc.)
        try {
            // Reached only for blocks with no override. Any exception from the client or tint
            // lookup is swallowed, so the MapColor branch still gets a chance.
            BlockColors blockColors = Minecraft.m_91087_().m_91298_();
            // Tint index 0 selects the first tint layer; a result of -1 is treated here as no tint
            // and falls through.
            int tintColor = blockColors.m_92577_(state, level, pos, 0);
            if (tintColor != -1) {
                // Masking to 24 bits drops the top byte, and the OR makes the color opaque: a tint
                // of 0x0048B518 becomes 0xFF48B518.
                return 0xFF000000 | (tintColor & 0xFFFFFF);
            }
        } catch (Exception ignored) {
        }

        // Fall back to MapColor
        try {
            MapColor mapColor = state.m_284242_(level, pos);
            // Both null and the MapColor.f_283808_ constant are skipped, which leads to the
            // default color.
            if (mapColor != null && mapColor != MapColor.f_283808_) {
                return 0xFF000000 | (mapColor.f_283871_ & 0xFFFFFF);
            }
        } catch (Exception ignored) {
        }

        // Default color
        return LidarConfig.DEFAULT_POINT_COLOR;
    }

    /**
     * Add a custom color override for a specific block
     * @param block The block to override
     * @param argbColor ARGB color (0xAARRGGBB)
     */
    public static void addColorOverride(Block block, int argbColor) {
        // Replaces any existing entry, including built-in ones, and wins over tint and map colors
        // from the next resolveColor call on.
        COLOR_OVERRIDES.put(block, argbColor);
    }

    /**
     * Remove a color override
     */
    public static void removeColorOverride(Block block) {
        // After removal the block resolves through tint, MapColor or the default, even if it had a
        // built-in entry.
        COLOR_OVERRIDES.remove(block);
    }

    /**
     * Get all color overrides
     */
    public static Map<Block, Integer> getColorOverrides() {
        // Returns a fresh HashMap, so changing the copy leaves the lookup table untouched; use the
        // add and remove methods to change colors.
        return new HashMap<>(COLOR_OVERRIDES);
    }
}
