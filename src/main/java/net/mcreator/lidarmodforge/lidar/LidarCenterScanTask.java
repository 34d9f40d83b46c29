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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Handles continuous center-view scanning within FOV
 * Scans from camera position
 */
public class LidarCenterScanTask {
    
    /**
     * Shared with LidarClient's sweep scan, so both scans write into one buffer.
     */
    private final LidarPointBuffer pointBuffer;
    private final Random random;
    private int totalHits;
    /**
     * Counts points since the last start(). Once it reaches CENTER_SCAN_MAX_POINTS, tick adds
     * nothing until the scan is stopped and started again.
     */
    private int pointsThisScan;
    private long lastTickTime;
    /**
     * Hit count of the last window of at least 1000 ms, not a running average.
     */
    private int recentHitsPerSecond;
    private int hitsLastSecond;
    private long lastSecondTime;
    private boolean active;
    
    public LidarCenterScanTask(LidarPointBuffer buffer) {
        this.pointBuffer = buffer;
        this.random = new Random();
        this.totalHits = 0;
        this.pointsThisScan = 0;
        this.active = false;
        this.lastTickTime = System.currentTimeMillis();
        this.lastSecondTime = System.currentTimeMillis();
        this.hitsLastSecond = 0;
        this.recentHitsPerSecond = 0;
    }
    
    /**
     * Start continuous center view scanning
     */
    public void start() {
        // Repeated start() calls while active do nothing, so beginScan runs once per scan.
        if (!active) {
            active = true;
            pointsThisScan = 0;
            lastTickTime = System.currentTimeMillis();
            lastSecondTime = System.currentTimeMillis();
            hitsLastSecond = 0;
            pointBuffer.beginScan();
        }
    }
    
    /**
     * Stop center view scanning (points stay in buffer)
     */
    public void stop() {
        // Points stay in the buffer; endScan runs only on the step from active to inactive.
        if (active) {
            active = false;
            pointBuffer.endScan();
        }
    }
    
    /**
     * Update center view scan - call this every tick
     * Casts rays from camera within FOV
     */
    public void tick() {
        if (!active) {
            return;
        }
        
        Minecraft mc = Minecraft.m_91087_();
        // With no world or player, the scan ends itself.
        if (mc.f_91073_ == null || mc.f_91074_ == null) {
            stop();
            return;
        }
        
        // Check point limit
        if (pointsThisScan >= LidarConfig.CENTER_SCAN_MAX_POINTS) {
            // This return comes before the window roll-over, so recentHitsPerSecond keeps its last
            // value while the cap is reached.
            return;
        }
        
        long currentTime = System.currentTimeMillis();
        
        // Update hits per second counter
        if (currentTime - lastSecondTime >= 1000) {
            recentHitsPerSecond = hitsLastSecond;
            hitsLastSecond = 0;
            lastSecondTime = currentTime;
        }
        
        // Get camera state
        Vec3 cameraPos = mc.f_91063_.m_109153_().m_90583_();
        float cameraYaw = mc.f_91063_.m_109153_().m_90590_();
        float cameraPitch = mc.f_91063_.m_109153_().m_90589_();
        
        // Calculate samples this tick
        int samplesPerTick = LidarConfig.CENTER_SCAN_SAMPLES_PER_TICK;
        int hitsThisTick = 0;
        
        // Cast center view rays
        for (int i = 0; i < samplesPerTick && pointsThisScan < LidarConfig.CENTER_SCAN_MAX_POINTS; i++) {
            // Get random ray within center FOV
            Vec3 sampleRayDir = sampleRayInCone(cameraYaw, cameraPitch);
            
            // Calculate end point
            Vec3 rayEnd = cameraPos.m_82549_(sampleRayDir.m_82490_(LidarConfig.POINT_MAX_RANGE));
            
            // Get block hit
            ClipContext blockContext = new ClipContext(cameraPos, rayEnd,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY, mc.f_91074_);
            
            // COLLIDER lets rays pass through blocks with no collision shape, while Fluid.ANY
            // stops them at any fluid, source or flowing.
            BlockHitResult blockHit = mc.f_91073_.m_45547_(blockContext);
            // A miss becomes Double.MAX_VALUE, so any entity hit within range beats it.
            double blockDist = blockHit.m_6662_() == HitResult.Type.BLOCK ? 
                cameraPos.m_82554_(blockHit.m_82450_()) : Double.MAX_VALUE;
            
            // Get entity hit
            EntityHitResult entityHit = raycastEntities(mc, cameraPos, sampleRayDir, LidarConfig.POINT_MAX_RANGE);
            double entityDist = entityHit != null ? 
                cameraPos.m_82554_(entityHit.m_82450_()) : Double.MAX_VALUE;
            
            // Use closest hit
            if (entityDist < blockDist && entityHit != null) {
                handleEntityHit(entityHit, sampleRayDir, currentTime);
                hitsThisTick++;
            } else if (blockHit.m_6662_() == HitResult.Type.BLOCK) {
                handleBlockHit(blockHit, currentTime, mc);
                hitsThisTick++;
            }
        }
        
        totalHits += hitsThisTick;
        hitsLastSecond += hitsThisTick;
        lastTickTime = currentTime;
    }
    
    /**
     * Sample a random ray within the cone in front of the camera using rejection sampling
     * This applies the view matrix (yaw/pitch) to ensure rays are cast in camera direction
     * while avoiding edge clumping by sampling a disk in view-space then projecting.
     */
    private Vec3 sampleRayInCone(float yawDegrees, float pitchDegrees) {
        // Convert Minecraft camera angles to radians
        double yaw = Math.toRadians(-yawDegrees);
        // Negated angles make forward match Minecraft's look vector: yaw 0 faces +Z and positive
        // pitch looks down.
        double pitch = Math.toRadians(-pitchDegrees);
        
        // Calculate camera forward direction vector
        double cosYaw = Math.cos(yaw);
        double sinYaw = Math.sin(yaw);
        double cosPitch = Math.cos(pitch);
        double sinPitch = Math.sin(pitch);
        
        // Forward vector (camera direction)
        double forwardX = cosPitch * sinYaw;
        double forwardY = sinPitch;
        double forwardZ = cosPitch * cosYaw;
        
        // Right vector: perpendicular to forward in horizontal plane
        double rightX = cosYaw;
        double rightY = 0.0;
        double rightZ = -sinYaw;
        
        // Up vector: cross product of right x forward (gives upward direction)
        double upX = rightY * forwardZ - rightZ * forwardY;
        double upY = rightZ * forwardX - rightX * forwardZ;
        double upZ = rightX * forwardY - rightY * forwardX;
        
        // Normalize up vector
        double upLen = Math.sqrt(upX * upX + upY * upY + upZ * upZ);
        // right and forward are perpendicular unit vectors, so upLen is 1 up to rounding.
        if (upLen > 1e-6) {
            upX /= upLen;
            upY /= upLen;
            upZ /= upLen;
        }
        
        // === Rejection sampling in view space (disk) ===
        // Sample u,v uniformly in [-1,1]^2 and reject until inside unit disk.
        float u, v;
        // About π/4, roughly 78.5%, of draws land inside the disk, so this takes about 1.27 tries
        // on average.
        do {
            u = random.nextFloat() * 2.0f - 1.0f;
            v = random.nextFloat() * 2.0f - 1.0f;
        } while (u * u + v * v > 1.0f);
        
        // Add small random jitter scaled by the configured jitter amount
        float jitterScale = LidarConfig.CENTER_SCAN_JITTER * 0.05f;
        u += (random.nextFloat() - 0.5f) * jitterScale;
        v += (random.nextFloat() - 0.5f) * jitterScale;
        
        // Map unit disk to view plane using FOV half-angle tangent scale
        double tanHalfFov = Math.tan(Math.toRadians(LidarConfig.CENTER_SCAN_FOV_DEGREES * 0.5));
        double xOffset = u * tanHalfFov;
        double yOffset = v * tanHalfFov;
        
        // Construct direction in world space: forward + xOffset*right + yOffset*up
        double dirX = forwardX + xOffset * rightX + yOffset * upX;
        double dirY = forwardY + xOffset * rightY + yOffset * upY;
        double dirZ = forwardZ + xOffset * rightZ + yOffset * upZ;
        
        // Normalize result
        double len = Math.sqrt(dirX * dirX + dirY * dirY + dirZ * dirZ);
        // The offsets are perpendicular to the unit forward vector, so len is at least 1 and never
        // zero.
        return new Vec3(dirX / len, dirY / len, dirZ / len);
    }

    
    /**
     * Process a block hit
     */
    private void handleBlockHit(BlockHitResult hit, long timestamp, Minecraft mc) {
        Vec3 hitPos = hit.m_82450_();
        Direction face = hit.m_82434_();
        BlockPos blockPos = hit.m_82425_();
        
        // Calculate surface normal
        Vector3f normal = face.m_253071_();
        // Block face normals are axis-aligned unit vectors.
        float nx = normal.x, ny = normal.y, nz = normal.z;
        
        // Offset slightly from surface
        double x = hitPos.f_82479_ + (nx * LidarConfig.SURFACE_OFFSET);
        double y = hitPos.f_82480_ + (ny * LidarConfig.SURFACE_OFFSET);
        double z = hitPos.f_82481_ + (nz * LidarConfig.SURFACE_OFFSET);
        
        // Resolve color from the block state
        int color;
        // Any exception from colour resolution falls back to DEFAULT_POINT_COLOR, so the rest of
        // the tick still runs.
        try {
            BlockState blockState = mc.f_91073_.m_8055_(blockPos);
            color = LidarColorResolver.resolveColor(blockState, mc.f_91073_, blockPos);
        } catch (Exception e) {
            // Fallback to default color if resolution fails
            color = LidarConfig.DEFAULT_POINT_COLOR;
        }
        
        // Add point to buffer
        pointBuffer.addPoint((float)x, (float)y, (float)z, nx, ny, nz, color, timestamp);
        pointsThisScan++;
    }
    
    /**
     * Process an entity hit
     */
    private void handleEntityHit(EntityHitResult hit, Vec3 rayDir, long timestamp) {
        Vec3 hitPos = hit.m_82450_();
        Entity entity = hit.m_82443_();
        
        // The reference point is the entity position raised by half of m_20206_(); the normal
        // points from there to the hit.
        Vec3 entityCenter = entity.m_20182_().m_82520_(0, entity.m_20206_() / 2.0, 0);
        Vec3 normal = hitPos.m_82546_(entityCenter).m_82541_();
        
        // A near-zero normal falls back to the reversed ray direction, facing back toward the
        // camera.
        if (normal.m_82556_() < 0.0001) {
            normal = rayDir.m_82490_(-1.0);
        }
        
        float nx = (float)normal.f_82479_;
        float ny = (float)normal.f_82480_;
        float nz = (float)normal.f_82481_;
        
        double x = hitPos.f_82479_ + (nx * LidarConfig.SURFACE_OFFSET);
        double y = hitPos.f_82480_ + (ny * LidarConfig.SURFACE_OFFSET);
        double z = hitPos.f_82481_ + (nz * LidarConfig.SURFACE_OFFSET);
        
        int color = classifyEntity(entity);
        
        // Add point to buffer
        pointBuffer.addPoint((float)x, (float)y, (float)z, nx, ny, nz, color, timestamp);
        pointsThisScan++;
    }
    
    /**
     * Raycast to find entity hits
     */
    private EntityHitResult raycastEntities(Minecraft mc, Vec3 start, Vec3 direction, double maxDistance) {
        Vec3 end = start.m_82549_(direction.m_82490_(maxDistance));
        // The search box spans the ray segment grown by 1 on each side; entities outside it are
        // never tested.
        AABB searchBox = new AABB(start, end).m_82400_(1.0);
        
        List<Entity> entities = mc.f_91073_.m_6249_(mc.f_91074_, searchBox, 
            e -> e != mc.f_91074_ && !e.m_5833_() && e.m_6087_());
        
        Entity closestEntity = null;
        Vec3 closestHit = null;
        // Starting at maxDistance drops hits at or beyond the range.
        double closestDist = maxDistance;
        
        for (Entity e : entities) {
            Optional<Vec3> hit = e.m_20191_().m_82371_(start, end);
            if (hit.isPresent()) {
                double dist = start.m_82554_(hit.get());
                if (dist < closestDist) {
                    closestDist = dist;
                    closestEntity = e;
                    closestHit = hit.get();
                }
            }
        }
        
        // Null means no entity was hit within range.
        return closestEntity != null ? new EntityHitResult(closestEntity, closestHit) : null;
    }
    
    /**
     * Classify entity color
     */
    private int classifyEntity(Entity entity) {
        // Groups are checked in order, so the first matching group decides the colour.
        if (entity instanceof Animal || entity instanceof WaterAnimal || 
            entity instanceof AmbientCreature || entity instanceof Allay || entity instanceof Npc) {
            return 0xFF4444FF;
        }
        
        // Mobs outside the first group also count as hostile when m_5448_() returns non-null.
        if (entity instanceof Enemy || (entity instanceof Mob && ((Mob)entity).m_5448_() != null)) {
            return 0xFFFF4444;
        }
        
        // Objects and all remaining entities share the same colour.
        if (entity instanceof Boat || entity instanceof AbstractMinecart || 
            entity instanceof ArmorStand || entity instanceof HangingEntity) {
            return 0xFF8B4513;
        }
        
        return 0xFF8B4513;
    }
    
    // Getters
    public boolean isActive() {
        return active;
    }
    
    public int getTotalHits() {
        return totalHits;
    }
    
    public int getPointsThisScan() {
        return pointsThisScan;
    }
    
    public int getRecentHitsPerSecond() {
        return recentHitsPerSecond;
    }
}
