package net.meltenor.scriptedvision.client.effect;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * A {@link CameraEffect} that turns every frame to look at an entity: it snaps
 * when it first finds the target, then eases. In follow mode the camera keeps
 * its first offset from the target. A missing target leaves the pose as it was.
 */
public class TrackEffect extends CameraEffect {

    // Per second, how quickly the rotation catches up with the target
    private static final float TURN_RATE = 8f;

    private final UUID    targetUuid;
    private final boolean followMode;

    // Live camera pose
    private double camX, camY, camZ;
    private float  camYaw, camPitch;

    // Set when the target is first found
    private boolean found;
    private double  offsetX, offsetY, offsetZ;

    public TrackEffect(double x, double y, double z,
                       UUID targetUuid,
                       float zoomLevel, float zoomTime,
                       float duration,
                       boolean cinemaBars,
                       boolean followMode,
                       float baseFov) {
        super(x, y, z, 0f, 0f, zoomLevel, zoomTime, duration, cinemaBars, baseFov);
        this.targetUuid = targetUuid;
        this.followMode = followMode;
        this.camX       = x;
        this.camY       = y;
        this.camZ       = z;
    }

    // ── Tracking ──────────────────────────────────────────────────────────────

    public void updateRotation(float partialTick, float dt) {
        Entity target = findTarget();
        if (target == null) return;
        Vec3 eye = target.getEyePosition(partialTick);

        if (!found) {
            offsetX = camX - eye.x;
            offsetY = camY - eye.y;
            offsetZ = camZ - eye.z;
        }
        if (followMode) {
            camX = eye.x + offsetX;
            camY = eye.y + offsetY;
            camZ = eye.z + offsetZ;
        }

        // Minecraft convention: yaw 0 looks toward +z, yaw 90 toward -x; positive pitch looks down
        double dx = eye.x - camX;
        double dy = eye.y - camY;
        double dz = eye.z - camZ;
        float lookYaw   = (float) Math.toDegrees(Math.atan2(-dx, dz));
        float lookPitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));

        if (!found) {
            camYaw   = lookYaw;
            camPitch = lookPitch;
            found    = true;
        } else {
            float t = 1f - (float) Math.exp(-TURN_RATE * dt);
            camYaw   += Mth.wrapDegrees(lookYaw - camYaw) * t;
            camPitch += (lookPitch - camPitch) * t;
        }
    }

    private Entity findTarget() {
        for (Entity entity : Minecraft.getInstance().level.entitiesForRendering()) {
            if (entity.getUUID().equals(targetUuid)) return entity;
        }
        return null;
    }

    @Override public double getCamX()     { return camX; }
    @Override public double getCamY()     { return camY; }
    @Override public double getCamZ()     { return camZ; }
    @Override public float  getCamYaw()   { return camYaw; }
    @Override public float  getCamPitch() { return camPitch; }
}
