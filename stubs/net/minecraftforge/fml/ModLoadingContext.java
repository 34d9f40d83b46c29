// Stand-in for Forge's ModLoadingContext (host stub): takes the configs of the mod being built.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static ModLoadingContext current;
    private final String modId;
    /** Host side: the configs the mod registered. */
    public final List<ModConfig> configs = new ArrayList<>();

    private ModLoadingContext(String modId) { this.modId = modId; }

    public static ModLoadingContext get() { return current; }

    /** Host side: set before the mod's constructor runs. */
    public static ModLoadingContext begin(String modId) { return current = new ModLoadingContext(modId); }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) { configs.add(new ModConfig(type, spec, modId)); }
}
