/*
 * Checks that TrackEffect snaps to face its target on the first frame, in both fixed and follow
 * mode, and that a frame without the target leaves the pose unchanged.
 */
package net.meltenor.scriptedvision.client.effect;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** Following a walking target is played in standin.GameTest. */
class TrackEffectTest {

    @Test
    void facesTheTargetAndKeepsThePoseWithoutIt() {
        Entity target = new Entity("Target", new Vec3(0, 64, 10), 0);
        // The list must be mutable because it is cleared below while the level still holds it.
        List<Entity> entities = new ArrayList<>(List.of(target));
        Minecraft.getInstance().level = new ClientLevel(entities);
        TrackEffect level = new TrackEffect(0, 64, 0, target.getUUID(), 0, 1, 1, false, false, 70);
        TrackEffect above = new TrackEffect(10, 74, 10, target.getUUID(), 0, 1, 1, false, true, 70);
        // From 0 64 0 to an eye at 0 64 10, dx is 0 and dz is 10, so yaw is atan2(0, 10) = 0 and
        // pitch is 0.
        assertArrayEquals(new double[] {0, 64, 0, 0}, poseAfterAFrame(level), 1e-3);     // toward +z
        // From 10 74 10, dx is -10, dy is -10 and dz is 0, so yaw is atan2(10, 0) = 90 and pitch
        // is -atan2(-10, 10) = 45. Following keeps the offset 10 10 0, so the position stays put.
        assertArrayEquals(new double[] {10, 74, 90, 45}, poseAfterAFrame(above), 1e-3);  // toward -x, down
        entities.clear();
        // findTarget finds nothing, so updateRotation returns before it touches the pose.
        assertArrayEquals(new double[] {10, 74, 90, 45}, poseAfterAFrame(above), 1e-3);
    }

    private static double[] poseAfterAFrame(TrackEffect track) {
        // The first frame snaps to the target, so dt only matters on later frames.
        track.updateRotation(1, 0.05f);
        return new double[] {track.getCamX(), track.getCamY(), track.getCamYaw(), track.getCamPitch()};
    }
}
