// Stand-in for Minecraft's Blocks (host stub): air, stone and grass for the host's worlds, and the
// blocks that the mod's colour overrides name, all given stone's map colour.
package net.minecraft.world.level.block;

import net.minecraft.world.level.material.MapColor;

public class Blocks {
    public static final Block f_50016_ = new Block(MapColor.f_283808_); // air
    public static final Block f_50069_ = stone(); // stone
    public static final Block f_50440_ = new Block(new MapColor(0x7FB238)); // grass block
    public static final Block f_49997_ = stone();
    public static final Block f_152469_ = stone();
    public static final Block f_49996_ = stone();
    public static final Block f_152468_ = stone();
    public static final Block f_152505_ = stone();
    public static final Block f_152506_ = stone();
    public static final Block f_49995_ = stone();
    public static final Block f_152467_ = stone();
    public static final Block f_50173_ = stone();
    public static final Block f_152473_ = stone();
    public static final Block f_50264_ = stone();
    public static final Block f_152479_ = stone();
    public static final Block f_50059_ = stone();
    public static final Block f_152472_ = stone();
    public static final Block f_50089_ = stone();
    public static final Block f_152474_ = stone();
    public static final Block f_49998_ = stone();
    public static final Block f_50331_ = stone();
    public static final Block f_50722_ = stone();
    public static final Block f_50075_ = stone();
    public static final Block f_50074_ = stone();
    public static final Block f_50090_ = stone();
    public static final Block f_50268_ = stone();
    public static final Block f_50060_ = stone();
    public static final Block f_50330_ = stone();
    public static final Block f_50721_ = stone();
    public static final Block f_152504_ = stone();
    public static final Block f_152598_ = stone();
    public static final Block f_152600_ = stone();
    public static final Block f_152599_ = stone();
    public static final Block f_152490_ = stone();
    /**
     * The water pool's block is a plain stone-coloured block here, while in the game water has its
     * own water map colour.
     */
    public static final Block f_49990_ = stone();
    public static final Block f_49991_ = stone();
    public static final Block f_50058_ = stone();
    public static final Block f_152498_ = stone();
    public static final Block f_50141_ = stone();
    public static final Block f_50386_ = stone();
    public static final Block f_50701_ = stone();
    public static final Block f_50723_ = stone();
    public static final Block f_50724_ = stone();
    public static final Block f_50134_ = stone();
    public static final Block f_50197_ = stone();
    public static final Block f_50135_ = stone();
    public static final Block f_50136_ = stone();
    public static final Block f_50137_ = stone();
    public static final Block f_50730_ = stone();
    public static final Block f_50259_ = stone();
    public static final Block f_50492_ = stone();
    public static final Block f_50489_ = stone();
    public static final Block f_50126_ = stone();
    public static final Block f_50354_ = stone();
    public static final Block f_50568_ = stone();
    public static final Block f_50056_ = stone();
    public static final Block f_50057_ = stone();
    public static final Block f_50041_ = stone();
    public static final Block f_50108_ = stone();
    public static final Block f_50105_ = stone();
    public static final Block f_50107_ = stone();
    public static final Block f_50098_ = stone();
    public static final Block f_50109_ = stone();
    public static final Block f_50542_ = stone();
    public static final Block f_50504_ = stone();
    public static final Block f_50501_ = stone();
    public static final Block f_50503_ = stone();
    public static final Block f_50494_ = stone();
    public static final Block f_50505_ = stone();

    private static Block stone() { return new Block(new MapColor(0x707070)); }
}
