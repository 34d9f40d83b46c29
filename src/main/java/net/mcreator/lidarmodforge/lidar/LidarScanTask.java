/*
 * Spreads one lidar sweep over several ticks. The constructor captures the view and opens a scan
 * in the shared LidarPointBuffer. Each tick() raycasts as many grid rows as the elapsed time
 * allows, and complete() closes the scan at most once. Each sample turns a jittered grid cell into
 * a world ray, tests it against blocks and entities, and keeps whichever hit is nearer. Callers
 * keep calling tick() while it returns true; cancel() ends the scan early through the same close
 * path.
 */
package net.mcreator.lidarmodforge.lidar;

import java.util.List;
import java.util.Optional;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ambient.AmbientCreature;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.entity.animal.allay.Allay;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.decoration.HangingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.npc.Npc;
import net.minecraft.world.entity.vehicle.AbstractMinecart;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Builds a point cloud by raycasting jittered samples over a grid covering the player's current view.
 * Entity points are classified by category (passive, hostile, or miscellaneous) rather than registry type.
 * Each block point records the hit surface normal and the position is offset slightly
 * outward along that normal.
 */
public class LidarScanTask {

    /**
     * View state is final and captured once, so every row of the sweep is cast from the same
     * origin and orientation even if the camera moves mid-scan.
     */
    private final Vec3 eyePosition;
    private final float yaw;
    private final float pitch;
    private final double fov;
    private final int screenWidth;
    private final int screenHeight;
    private final int rows, cols;
    private final int raysPerScan;
    private final long startTimeMs;
    private final long durationMs;
    /**
     * Index of the next grid row to raycast; it only increases, up to rows.
     */
    private int currentRow;
    private int totalHits;
    private boolean completed;
    private final Random random;
    private final LidarPointBuffer pointBuffer;

    public LidarScanTask(LidarPointBuffer pointBuffer) {
        Minecraft mc = Minecraft.m_91087_();
        this.pointBuffer = pointBuffer;
        this.random = new Random();
        this.eyePosition = mc.f_91063_.m_109153_().m_90583_();
        this.yaw = mc.f_91063_.m_109153_().m_90590_();
        this.pitch = mc.f_91063_.m_109153_().m_90589_();
        this.fov = getFov(mc);
        this.screenWidth = mc.m_91268_().m_85441_();
        this.screenHeight = mc.m_91268_().m_85442_();
        this.raysPerScan = LidarConfig.RAYS_PER_SCAN;
        // Square grid large enough to hold raysPerScan cells, e.g. 1000 rays gives rows = cols =
        // 32 (1024 cells), and the surplus cells are trimmed in processRow.
        this.rows = (int) Math.ceil(Math.sqrt(raysPerScan));
        this.cols = rows;
        this.startTimeMs = System.currentTimeMillis();
        this.durationMs = LidarConfig.SCAN_DURATION_MS;
        this.currentRow = 0;
        this.totalHits = 0;
        this.completed = false;
        // Opens the buffer scan here; complete() makes the matching endScan call.
        pointBuffer.beginScan();
    }

    public boolean tick() {
        if (completed) return false;
        Minecraft mc = Minecraft.m_91087_();
        // Without a world or player no raycast is possible, so the scan is closed and the caller
        // told to stop.
        if (mc.f_91073_ == null || mc.f_91074_ == null) { complete(); return false; }

        long now = System.currentTimeMillis();
        float progress = getProgress(now);
        // Rows are released in proportion to elapsed time, e.g. 1000 ms into a 2000 ms scan with
        // 32 rows gives targetRow 16. The while loop then catches up on every row a slow frame
        // skipped.
        int targetRow = Math.min((int) (progress * rows), rows);

        while (currentRow < targetRow && currentRow < rows) {
            processRow(currentRow, mc, now);
            currentRow++;
        }

        // currentRow only reaches rows when progress is 1, so the scan ends on the first tick at
        // or after durationMs.
        if (currentRow >= rows) { complete(); return false; }
        return true;
    }

    private void processRow(int row, Minecraft mc, long timestamp) {
        // Trims the last row to the remaining ray count, e.g. 1000 rays on a 32-wide grid leaves
        // 1000 - 31*32 = 8 in row 31. A negative result, possible for small counts such as 5 rays
        // on a 3x3 grid at row 2, runs no iterations.
        int raysThisRow = Math.min(cols, raysPerScan - row * cols);

        for (int col = 0; col < raysThisRow; col++) {
            // The random offset places the sample anywhere inside its cell, e.g. col 3 on 32
            // columns with offset 0.5 gives u = 3.5/32, about 0.109.
            double u = (col + random.nextDouble()) / cols;
            double v = (row + random.nextDouble()) / rows;

            Vec3 worldDir = screenSampleToWorldRay(u, v);
            Vec3 endPos = eyePosition.m_82549_(worldDir.m_82490_(LidarConfig.POINT_MAX_RANGE));

            // Fluid.ANY lets water and lava surfaces stop the ray as well as solid colliders.
            ClipContext context = new ClipContext(eyePosition, endPos,
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY, mc.f_91074_);
            BlockHitResult blockHit = mc.f_91073_.m_45547_(context);
            // A miss becomes Double.MAX_VALUE so any entity hit wins the comparison below.
            double blockDistance = blockHit.m_6662_() == HitResult.Type.BLOCK
                    ? eyePosition.m_82554_(blockHit.m_82450_())
                    : Double.MAX_VALUE;

            EntityHitResult entityHit = raycastEntities(mc, eyePosition, worldDir, LidarConfig.POINT_MAX_RANGE);
            double entityDistance = (entityHit != null)
                    ? eyePosition.m_82554_(entityHit.m_82450_())
                    : Double.MAX_VALUE;

            // A strictly nearer entity wins and equal distances go to the block; a ray that hits
            // neither adds no point.
            if (entityDistance < blockDistance && entityHit != null) {
                handleEntityHit(entityHit, worldDir, timestamp);
            } else if (blockHit.m_6662_() == HitResult.Type.BLOCK) {
                handleBlockHit(blockHit, timestamp, mc);
            }
        }
    }

    private void handleBlockHit(BlockHitResult hit, long timestamp, Minecraft mc) {
        Vec3 hitPos = hit.m_82450_();
        Direction face = hit.m_82434_();
        BlockPos blockPos = hit.m_82425_();

        Vector3f normal = face.m_253071_();
        float nx = normal.x, ny = normal.y, nz = normal.z;

        double ox = hitPos.f_82479_ + nx * LidarConfig.SURFACE_OFFSET;
        double oy = hitPos.f_82480_ + ny * LidarConfig.SURFACE_OFFSET;
        double oz = hitPos.f_82481_ + nz * LidarConfig.SURFACE_OFFSET;

        int color;
        // A failure while resolving one block's color falls back to the default color instead of
        // aborting the rest of the row.
        try {
            color = LidarColorResolver.resolveColor(mc.f_91073_.m_8055_(blockPos), mc.f_91073_, blockPos);
        } catch (Exception e) {
            color = LidarConfig.DEFAULT_POINT_COLOR;
        }

        pointBuffer.addPoint((float) ox, (float) oy, (float) oz, nx, ny, nz, color, timestamp);
        // Counts only points actually added to the buffer.
        totalHits++;
    }

    private void handleEntityHit(EntityHitResult hit, Vec3 rayDir, long timestamp) {
        Vec3 hitPos = hit.m_82450_();
        Entity entity = hit.m_82443_();

        Vec3 entityCenter = entity.m_20182_().m_82520_(0, entity.m_20206_() / 2.0, 0);
        // Approximates a surface normal as the direction from the entity position lifted by half
        // of m_20206_() toward the hit point.
        Vec3 normal = hitPos.m_82546_(entityCenter).m_82541_();
        // When the hit lies on that centre the direction has no usable length, so the reversed ray
        // is used and the point faces back toward the viewer.
        if (normal.m_82556_() < 0.0001) {
            normal = rayDir.m_82490_(-1.0);
        }

        float nx = (float) normal.f_82479_;
        float ny = (float) normal.f_82480_;
        float nz = (float) normal.f_82481_;

        double ox = hitPos.f_82479_ + nx * LidarConfig.SURFACE_OFFSET;
        double oy = hitPos.f_82480_ + ny * LidarConfig.SURFACE_OFFSET;
        double oz = hitPos.f_82481_ + nz * LidarConfig.SURFACE_OFFSET;

        pointBuffer.addPoint((float) ox, (float) oy, (float) oz, nx, ny, nz, classifyEntity(entity), timestamp);
        totalHits++;
    }

    private EntityHitResult raycastEntities(Minecraft mc, Vec3 start, Vec3 direction, double maxDist) {
        Vec3 end = start.m_82549_(direction.m_82490_(maxDist));
        // Collects candidates from a box spanning the whole ray, grown by 1 on every side. Each
        // candidate's box is then clipped exactly against the ray segment.
        AABB rayBox = new AABB(start, end).m_82400_(1.0);
        List<Entity> entities = mc.f_91073_.m_6249_(mc.f_91074_, rayBox,
                e -> e != mc.f_91074_ && !e.m_5833_() && e.m_6087_());

        Entity closestEntity = null;
        Vec3 closestHitPos = null;
        // Starting at maxDist drops hits at or beyond full range and keeps only the nearest one.
        double closestDistance = maxDist;

        for (Entity entity : entities) {
            Optional<Vec3> hitOpt = entity.m_20191_().m_82371_(start, end);
            if (hitOpt.isPresent()) {
                double dist = start.m_82554_(hitOpt.get());
                if (dist < closestDistance) {
                    closestDistance = dist;
                    closestEntity = entity;
                    closestHitPos = hitOpt.get();
                }
            }
        }

        return (closestEntity != null) ? new EntityHitResult(closestEntity, closestHitPos) : null;
    }

    private int classifyEntity(Entity entity) {
        // Passive types are tested first, so an entity matching both a passive and a hostile test
        // gets the passive color. Anything matching neither gets the third color.
        if (entity instanceof Animal || entity instanceof WaterAnimal
                || entity instanceof AmbientCreature || entity instanceof Allay
                || entity instanceof Npc) {
            return 0xFF4444FF;
        }
        if (entity instanceof Enemy
                || (entity instanceof Mob mob && mob.m_5448_() != null)) {
            return 0xFFFF4444;
        }
        if (entity instanceof Boat
                || entity instanceof AbstractMinecart
                || entity instanceof ArmorStand
                || entity instanceof HangingEntity) {
            return 0xFF8B4513;
        }
        return 0xFF8B4513;
    }

    private Vec3 screenSampleToWorldRay(double u, double v) {
        // Maps u and v from 0..1 to -1..1 with Y flipped, so v = 0 (top row) becomes ndcY = 1.
        double ndcX = 2.0 * u - 1.0;
        double ndcY = 1.0 - 2.0 * v;

        double fovRad = Math.toRadians(fov);
        double tanHalfV = Math.tan(fovRad * 0.5);
        double aspect = (double) screenWidth / screenHeight;
        // Horizontal spread scales with the window's aspect ratio. For example, fov 70 gives
        // tanHalfV of about 0.700, and 1920x1080 then gives tanHalfH of about 1.245.
        double tanHalfH = tanHalfV * aspect;

        double camDirX = ndcX * tanHalfH;
        double camDirY = ndcY * tanHalfV;
        double camDirZ = -1.0;

        double len = Math.sqrt(camDirX * camDirX + camDirY * camDirY + camDirZ * camDirZ);
        camDirX /= len; camDirY /= len; camDirZ /= len;

        // Builds a forward/right/up basis from the negated yaw and pitch. Yaw 0 and pitch 0 give
        // forward (0, 0, 1), and up is the cross product of right and forward.
        double yawRad = Math.toRadians(-yaw);
        double pitchRad = Math.toRadians(-pitch);
        double cosYaw = Math.cos(yawRad), sinYaw = Math.sin(yawRad);
        double cosPitch = Math.cos(pitchRad), sinPitch = Math.sin(pitchRad);

        double fwdX = cosPitch * sinYaw, fwdY = sinPitch, fwdZ = cosPitch * cosYaw;
        double rightX = cosYaw, rightY = 0, rightZ = -sinYaw;
        double upX = rightY * fwdZ - rightZ * fwdY;
        double upY = rightZ * fwdX - rightX * fwdZ;
        double upZ = rightX * fwdY - rightY * fwdX;
        double upLen = Math.sqrt(upX * upX + upY * upY + upZ * upZ);
        if (upLen > 0.0001) { upX /= upLen; upY /= upLen; upZ /= upLen; }

        // The camera's -Z axis maps onto forward because of the minus on the forward terms.
        double worldX = rightX * camDirX + upX * camDirY - fwdX * camDirZ;
        double worldY = rightY * camDirX + upY * camDirY - fwdY * camDirZ;
        double worldZ = rightZ * camDirX + upZ * camDirY - fwdZ * camDirZ;

        double worldLen = Math.sqrt(worldX * worldX + worldY * worldY + worldZ * worldZ);
        return new Vec3(worldX / worldLen, worldY / worldLen, worldZ / worldLen);
    }

    private void complete() {
        // The guard keeps endScan to one call even when cancel() and tick() both reach this
        // method.
        if (!completed) {
            completed = true;
            pointBuffer.endScan();
        }
    }

    public float getProgress() { return getProgress(System.currentTimeMillis()); }
    private float getProgress(long now) {
        // Clamped to 0..1, so reading progress before the start time or after the end stays in
        // range.
        return Math.max(0f, Math.min(1f, (float) (now - startTimeMs) / durationMs));
    }

    public boolean isCompleted() { return completed; }
    public int getTotalHits() { return totalHits; }
    public int getCurrentRow() { return currentRow; }
    public int getTotalRows() { return rows; }
    public long getElapsedMs() { return System.currentTimeMillis() - startTimeMs; }
    /**
     * Cancelling closes the buffer scan like a normal finish, and later tick() calls return false.
     */
    public void cancel() { complete(); }

    /**
     * Reads the options' field of view through its getter. Any failure falls back to 70 degrees.
     */
    private static double getFov(Minecraft mc) {
        try {
            return mc.f_91066_.m_231837_().m_231551_().doubleValue();
        } catch (Exception ignored) {
            return 70.0;
        }
    }
}
