// Stand-in for Minecraft's KeyMapping (host stub): clicks and the down state, driven by the host.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private final String name;
    private final int key;
    private final String category;
    private int clickCount;
    private boolean isDown;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.key = keyCode;
        this.category = category;
        ALL.add(this);
    }

    public KeyMapping(String name, int keyCode, String category) {
        this(name, InputConstants.Type.KEYSYM, keyCode, category);
    }

    public boolean m_90859_() { // consumeClick
        if (clickCount == 0) return false;
        --clickCount;
        return true;
    }

    public boolean m_90857_() { return isDown; } // isDown

    /** Host side: the key goes down on every mapping bound to it, with one pending click. */
    public static void press(int keyCode) {
        for (KeyMapping mapping : ALL) {
            if (mapping.key == keyCode) {
                mapping.clickCount++;
                mapping.isDown = true;
            }
        }
    }

    /** Host side: the key goes up. */
    public static void release(int keyCode) {
        for (KeyMapping mapping : ALL) {
            if (mapping.key == keyCode) mapping.isDown = false;
        }
    }

    public String getName() { return name; }

    public int getKey() { return key; }

    public String getCategory() { return category; }
}
