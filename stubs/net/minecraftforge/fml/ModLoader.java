// Stand-in for Forge's mod loading (host stub): does for one client mod what Forge does at game
// start. It constructs the @Mod class with its loading context and mod bus, registers the mod's
// @Mod.EventBusSubscriber classes, fires the registration step, loads the client configs from
// <game dir>/config, and posts RegisterKeyMappingsEvent and FMLClientSetupEvent.
package net.minecraftforge.fml;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    public final IEventBus modEventBus = new EventBus();
    public final List<ModConfig> configs;
    public final List<KeyMapping> keyMappings;

    public ModLoader(Class<?> modClass, Path gameDir) throws Exception {
        String modId = modClass.getAnnotation(Mod.class).value();
        FMLEnvironment.dist = Dist.CLIENT;
        configs = ModLoadingContext.begin(modId).configs;
        FMLJavaModLoadingContext.begin(modEventBus);
        modClass.getConstructor().newInstance();
        registerSubscribers(modClass, modId);
        modEventBus.post(new RegisterEvent());
        for (ModConfig config : configs) {
            config.getSpec().load(gameDir.resolve("config").resolve(config.getFileName()));
        }
        RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
        modEventBus.post(keys);
        keyMappings = keys.getMappings();
        modEventBus.post(new FMLClientSetupEvent());
    }

    private void registerSubscribers(Class<?> modClass, String modId) throws Exception {
        // Forge finds subscribers in its scan of the mod file; this walks only .class files under
        // the mod's package directory on disk.
        Path root = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        try (Stream<Path> files = Files.walk(root.resolve(modClass.getPackageName().replace('.', '/')))) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
                Class<?> type = Class.forName(name, false, modClass.getClassLoader());
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                // A subscriber with no modid is skipped here, since the empty default never
                // matches; Forge uses the mod's own id instead.
                if (subscriber != null && subscriber.modid().equals(modId)
                        && Arrays.asList(subscriber.value()).contains(FMLEnvironment.dist)) {
                    (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modEventBus : MinecraftForge.EVENT_BUS)
                            .register(type);
                }
            }
        }
    }
}
