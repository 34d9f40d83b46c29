// Stand-in for Minecraft's client (host stub): the fields and getters the mod reads, plus the
// host's tick and frame, which post the events that the game loop posts.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

import org.lwjgl.opengl.GL11;

public class Minecraft {
    private static final Minecraft instance = new Minecraft();

    public ClientLevel f_91073_; // level
    public LocalPlayer f_91074_; // player
    public Screen f_91080_; // screen
    public final GameRenderer f_91063_ = new GameRenderer(); // gameRenderer
    public final Options f_91066_ = new Options(); // options
    public final Font f_91062_ = new Font(); // font
    /** Host side: the window, sounds and block colours that the getters hand out. */
    public Window window = new Window(854, 480, 2);
    public final SoundManager soundManager = new SoundManager();
    public final BlockColors blockColors = new BlockColors();

    public static Minecraft m_91087_() { return instance; } // getInstance

    public Window m_91268_() { return window; } // getWindow

    public SoundManager m_91106_() { return soundManager; } // getSoundManager

    public BlockColors m_91298_() { return blockColors; } // getBlockColors

    /** Host side: one client tick, START then END. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /**
     * Host side: one frame. The world is drawn with depth testing on and posts AFTER_PARTICLES,
     * then the GUI posts the crosshair overlay. Returns the GUI drawn; the world's draws are in
     * Tesselator.m_85913_().draws.
     */
    public GuiGraphics render() {
        Tesselator.m_85913_().draws.clear();
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES,
                new PoseStack(), f_91063_.m_109153_()));
        GuiGraphics gui = new GuiGraphics();
        MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(VanillaGuiOverlay.CROSSHAIR.type(), gui));
        return gui;
    }
}
