// Stand-in for Minecraft's Entity (host stub): a feet position and a box, placed by the host.
// Every entity here can be hit by a ray (isPickable).
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private double x;
    private double y;
    private double z;
    private float width = 0.6F;
    private float height = 1.8F;

    public double m_20185_() { return x; } // getX

    public double m_20186_() { return y; } // getY

    public double m_20189_() { return z; } // getZ

    public Vec3 m_20182_() { return new Vec3(x, y, z); } // position

    public float m_20206_() { return height; } // getBbHeight

    public AABB m_20191_() { // getBoundingBox
        return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public boolean m_5833_() { return false; } // isSpectator

    public boolean m_6087_() { return true; } // isPickable

    /** Host side: puts the entity's feet at (x, y, z) and sizes its box. */
    public Entity place(double x, double y, double z, float width, float height) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.width = width;
        this.height = height;
        return this;
    }
}
