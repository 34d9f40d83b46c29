// Stand-in for LWJGL's GL11 (host stub): no GL context here, so it only keeps the enabled caps.
package org.lwjgl.opengl;

import java.util.HashSet;
import java.util.Set;

public class GL11 {
    public static final int GL_DEPTH_TEST = 0x0B71;

    private static final Set<Integer> ENABLED = new HashSet<>();

    public static boolean glIsEnabled(int cap) { return ENABLED.contains(cap); }

    public static void glEnable(int cap) { ENABLED.add(cap); }

    public static void glDisable(int cap) { ENABLED.remove(cap); }
}
