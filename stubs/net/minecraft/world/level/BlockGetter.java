// Stand-in for Minecraft's BlockGetter (host stub). clip walks the voxels along the segment and
// hits the first non-air block as a full cube.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public interface BlockGetter {
    BlockState m_8055_(BlockPos pos); // getBlockState

    default BlockHitResult m_45547_(ClipContext context) { // clip
        Vec3 from = context.getFrom();
        Vec3 delta = context.getTo().m_82546_(from);
        double[] start = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] d = {delta.f_82479_, delta.f_82480_, delta.f_82481_};
        int[] cell = new int[3];
        int[] step = new int[3];
        double[] tMax = new double[3];
        double[] tDelta = new double[3];
        for (int i = 0; i < 3; i++) {
            cell[i] = (int) Math.floor(start[i]);
            step[i] = (int) Math.signum(d[i]);
            tDelta[i] = step[i] == 0 ? Double.MAX_VALUE : Math.abs(1.0 / d[i]);
            tMax[i] = step[i] == 0 ? Double.MAX_VALUE : ((step[i] > 0 ? cell[i] + 1 : cell[i]) - start[i]) / d[i];
        }
        Direction[][] faces = {{Direction.EAST, Direction.WEST}, {Direction.UP, Direction.DOWN}, {Direction.SOUTH, Direction.NORTH}};
        // A ray that starts inside a block hits it where it starts, on the face it points away from.
        Direction face = Direction.getNearest(-d[0], -d[1], -d[2]);
        double t = 0;
        while (t <= 1) {
            BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
            if (m_8055_(pos).m_60734_() != Blocks.f_50016_) {
                return new BlockHitResult(from.m_82549_(delta.m_82490_(t)), face, pos, t == 0);
            }
            int axis = tMax[0] < tMax[1] ? (tMax[0] < tMax[2] ? 0 : 2) : (tMax[1] < tMax[2] ? 1 : 2);
            t = tMax[axis];
            cell[axis] += step[axis];
            tMax[axis] += tDelta[axis];
            face = faces[axis][step[axis] > 0 ? 1 : 0];
        }
        Vec3 to = context.getTo();
        return BlockHitResult.m_82426_(to, Direction.getNearest(d[0], d[1], d[2]),
                new BlockPos((int) Math.floor(to.f_82479_), (int) Math.floor(to.f_82480_), (int) Math.floor(to.f_82481_)));
    }
}
