// Stand-in for Minecraft's client main (host stub, not a game): plays the part of Forge and
// Minecraft for the mod. It builds a small world, loads the mod as Forge does, presses G and ticks
// and draws until the sweep is over, holds R for 20 ticks, and prints what happened.
package net.minecraft.client.main;

import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;

import net.mcreator.lidarmodforge.LidarmodforgeMod;
import net.mcreator.lidarmodforge.lidar.LidarClient;
import net.mcreator.lidarmodforge.lidar.LidarPointBuffer;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModLoader;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.Tesselator;

public class Main {
    /**
     * args is ignored here, whereas the game's client main parses its command-line options before
     * starting the client.
     */
    public static void main(String[] args) throws Exception {
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = new ClientLevel();
        for (int x = -8; x <= 8; x++) {
            for (int z = -2; z <= 12; z++) {
                // A stone floor (map colour only) with a grass strip (tinted) and a pool of water.
                Block floor = z >= 3 && z <= 4 ? Blocks.f_50440_ : x >= 3 && z >= 7 && z <= 9 ? Blocks.f_49990_ : Blocks.f_50069_;
                level.setBlock(new BlockPos(x, 63, z), floor.defaultBlockState());
            }
            for (int y = 64; y <= 72; y++) {
                // The wall is a block from the mod's colour override table.
                level.setBlock(new BlockPos(x, y, 12), Blocks.f_50074_.defaultBlockState());
            }
        }
        mc.blockColors.register(0x91BD59, Blocks.f_50440_);
        level.addEntity(new Animal() {}.place(-2.5, 64, 6, 0.9F, 0.9F));
        level.addEntity(new Monster() {}.place(1.5, 64, 6, 0.6F, 1.95F));
        level.addEntity(new Boat().place(0, 64, 9, 1.375F, 0.5625F));
        mc.f_91074_ = new LocalPlayer();
        mc.f_91074_.place(0.5, 64, 0.5, 0.6F, 1.8F);
        level.addEntity(mc.f_91074_);
        mc.f_91073_ = level;
        mc.f_91063_.m_109153_().set(new Vec3(0.5, 65.62, 0.5), 0, 15);
        mc.window = new Window(854, 480, 2);

        ModLoader loader = new ModLoader(LidarmodforgeMod.class, Path.of("run"));
        for (KeyMapping key : loader.keyMappings) {
            System.out.println("Key mapping: " + key.getName() + " (GLFW key " + key.getKey() + ", " + key.getCategory() + ")");
        }
        System.out.println("Config file: " + Path.of("run", "config", loader.configs.get(0).getFileName()).toAbsolutePath());

        System.out.println("\n== Press G: sweep scan ==");
        KeyMapping.press(71);
        KeyMapping.release(71);
        String hud = "";
        do {
            mc.tick();
            GuiGraphics gui = mc.render();
            if (!gui.strings.isEmpty()) hud = String.join(" | ", gui.strings);
            Thread.sleep(50);
        } while (LidarClient.isScanInProgress());
        mc.tick();
        report(mc.render(), "sweep", hud);
        System.out.println("Scans: " + LidarClient.getTotalScans() + ", last scan hits: " + LidarClient.getLastScanHits()
                + ", last scan time: " + LidarClient.getLastScanTimeMs() + " ms");

        System.out.println("\n== Hold R for 20 ticks: center scan ==");
        KeyMapping.press(82);
        GuiGraphics gui = null;
        for (int tick = 0; tick < 20; tick++) {
            mc.tick();
            gui = mc.render();
            Thread.sleep(50);
        }
        report(gui, "center scan", String.join(" | ", gui.strings));
        KeyMapping.release(82);
        mc.tick();
        mc.render();
        System.out.println("Center scan points this hold: " + LidarClient.getCenterScanTask().getPointsThisScan()
                + ", active after release: " + LidarClient.isCenterScanActive());
        System.out.println("\nSounds:");
        mc.soundManager.history.forEach(line -> System.out.println("  " + line));
    }

    private static void report(GuiGraphics gui, String scan, String hud) {
        LidarPointBuffer buffer = LidarClient.getPointBuffer();
        Map<String, Integer> byColor = new TreeMap<>();
        for (int i = 0; i < buffer.getPointCount(); i++) {
            byColor.merge(String.format("%08X", buffer.getColorData()[i]), 1, Integer::sum);
        }
        System.out.println("Points: " + buffer.getPointCount() + " by ARGB colour " + byColor);
        System.out.print("Quads drawn in the last frame of the " + scan + ":");
        Tesselator.m_85913_().draws.forEach(draw -> System.out.print(" " + draw.length / 4));
        System.out.println(" (black overlay, then points)");
        System.out.println("HUD text: " + hud.replaceAll("\u00a7.", ""));
    }
}
