// Stand-in for Minecraft's Camera (host stub): eye position, yaw and pitch, set by the host.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = new Vec3(0, 0, 0);
    private float yRot;
    private float xRot;

    public Vec3 m_90583_() { return position; } // getPosition

    public float m_90590_() { return yRot; } // getYRot

    public float m_90589_() { return xRot; } // getXRot

    /** Host side: yaw 0 faces +Z, positive pitch looks down. */
    public void set(Vec3 position, float yRot, float xRot) {
        this.position = position;
        this.yRot = yRot;
        this.xRot = xRot;
    }
}
