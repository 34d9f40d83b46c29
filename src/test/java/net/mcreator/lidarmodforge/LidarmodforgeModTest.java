/*
 * Checks the mod's construction through HostTestBase's loader. It covers the registered sound
 * locations, one client config and two key mappings, and the English names of those keys. It also
 * covers how the client config file is read, corrected and rewritten, and that a scan message
 * survives a round trip over the channel. For the dedicated-server case, the test builds its own
 * EventBus and loading contexts so that it can run the constructor directly under another dist.
 */
package net.mcreator.lidarmodforge;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.List;

import net.mcreator.lidarmodforge.init.LidarmodforgeModSounds;
import net.mcreator.lidarmodforge.lidar.LidarConfig;
import net.mcreator.lidarmodforge.network.LidarScanMessage;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.Test;

class LidarmodforgeModTest extends HostTestBase {
    @Test
    void constructingTheModRegistersSoundsConfigAndClientListeners() throws Exception {
        load();
        assertEquals("lidarmodforge:lidarscan", LidarmodforgeModSounds.LIDARSCAN.get().getLocation().toString());
        assertEquals("lidarmodforge:lidarcenterscan", LidarmodforgeModSounds.LIDARCENTERSCAN.get().getLocation().toString());
        assertEquals(ModConfig.Type.CLIENT, loader.configs.get(0).getType());
        assertEquals(2, loader.keyMappings.size());

        // On a dedicated server the client listeners stay off the mod bus.
        FMLEnvironment.dist = Dist.DEDICATED_SERVER;
        EventBus bus = new EventBus();
        ModLoadingContext.begin("lidarmodforge");
        FMLJavaModLoadingContext.begin(bus);
        new LidarmodforgeMod();
        RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
        bus.post(keys);
        // The dist is restored before the assertion, so a failure cannot leave later tests running
        // as a server.
        FMLEnvironment.dist = Dist.CLIENT;
        assertTrue(keys.getMappings().isEmpty());
    }

    @Test
    void keyMappingsAreGAndRWithEnglishNames() throws Exception {
        load();
        String lang = new String(getClass().getResourceAsStream("/assets/lidarmodforge/lang/en_us.json").readAllBytes());
        assertEquals(List.of("key.lidarmodforge.scan", "key.lidarmodforge.center_scan"),
                loader.keyMappings.stream().map(k -> k.getName()).toList());
        assertEquals(List.of(G, R), loader.keyMappings.stream().map(k -> k.getKey()).toList());
        for (var key : loader.keyMappings) {
            assertEquals("key.categories.lidarmodforge", key.getCategory());
            // The name and the category must each appear as a quoted string in the language file,
            // so a key without a translation fails the test.
            assertTrue(lang.contains('"' + key.getName() + '"') && lang.contains('"' + key.getCategory() + '"'));
        }
    }

    @Test
    void clientSetupCopiesTheConfigFileAndReplacesBadValues() throws Exception {
        load("lidar.scanning.rays_per_scan = 500", "lidar.culling.policy = \"replaceOlderWithNew\"",
                "lidar.center_scan.max_points = 7", "lidar.hud.show_sweep_line = \"yes\"",
                "lidar.lidar_vision.black_overlay_color = 255", "lidar.center_scan.fov_degrees = 30.0");
        assertEquals(500, LidarConfig.RAYS_PER_SCAN);
        assertEquals("replaceOlderWithNew", LidarConfig.CULL_POLICY);
        assertEquals(255, LidarConfig.BLACK_OVERLAY_COLOR);
        assertEquals(30.0f, LidarConfig.CENTER_SCAN_FOV_DEGREES);
        // max_points = 7 falls outside the allowed range, so the default of 50000 is used and is
        // also written back to the file.
        assertEquals(50000, LidarConfig.CENTER_SCAN_MAX_POINTS); // out of range
        assertTrue(LidarConfig.SHOW_SWEEP_LINE); // wrong type
        String written = Files.readString(gameDir.resolve("config/lidarmodforge-client.toml"));
        // The rewritten file keeps HostTestBase's scan_duration_ms of 100 next to the corrected
        // value.
        assertTrue(written.contains("max_points = 50000") && written.contains("scan_duration_ms = 100"));

        // A missing file is written with the defaults.
        Files.delete(gameDir.resolve("config/lidarmodforge-client.toml"));
        // A fresh loader rereads the config from disk. With the file gone, the defaults of 10000
        // rays and 2000 ms return, and a complete file with section headers is written.
        loader = new net.minecraftforge.fml.ModLoader(LidarmodforgeMod.class, gameDir);
        assertEquals(10000, LidarConfig.RAYS_PER_SCAN);
        assertEquals(2000L, LidarConfig.SCAN_DURATION_MS);
        assertTrue(Files.readString(gameDir.resolve("config/lidarmodforge-client.toml")).contains("[lidar.culling]"));
    }

    @Test
    void scanMessageTravelsAsEightBytesAndIsMarkedHandled() throws Exception {
        load();
        FriendlyByteBuf wire = LidarmodforgeMod.PACKET_HANDLER.encode(new LidarScanMessage(3, 250));
        // Two four-byte ints, 3 and 250, make the eight readable bytes.
        assertEquals(8, wire.readableBytes());
        LidarScanMessage received = LidarmodforgeMod.PACKET_HANDLER.decode(LidarScanMessage.class, wire);
        // Re-encoding the decoded message and reading the ints back checks the field order as well
        // as the values.
        FriendlyByteBuf again = LidarmodforgeMod.PACKET_HANDLER.encode(received);
        assertEquals(3, again.readInt());
        assertEquals(250, again.readInt());
        assertTrue(LidarmodforgeMod.PACKET_HANDLER.receive(received).getPacketHandled());
    }
}
