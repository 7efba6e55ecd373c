package net.meltenor.scriptedvision.client.effect;

import net.meltenor.scriptedvision.util.SVColors;

/**
 * Smooth camera transition to a fixed world position and rotation.
 *
 * <p>Phases:
 * <ol>
 *   <li>{@code ZOOM_IN}  — ease FOV from base to target over {@code zoomTime}s,
 *       simultaneously ease cinematic-bar alpha 0→1</li>
 *   <li>{@code HOLD}     — camera stays locked for {@code holdDuration}s</li>
 *   <li>{@code ZOOM_OUT} — ease FOV back to base, bar alpha 1→0</li>
 *   <li>{@code DONE}</li>
 * </ol>
 */
public class CameraEffect {

    private enum Phase { ZOOM_IN, HOLD, ZOOM_OUT, DONE }

    // Target values
    private final double targetX, targetY, targetZ;
    private final float   targetYaw, targetPitch;
    private final float   targetFov;
    private final float   baseFov;

    // Timing
    private final float zoomTime;
    private final float holdDuration;
    private Phase phase = Phase.ZOOM_IN;
    private float elapsed;

    // Live render values
    private float currentFov;
    private float barAlpha;
    private final boolean cinemaBars;

    // Input lock
    private boolean inputLocked = true;

    /**
     * @param zoomLevel  0 = baseFov (no zoom), 100 = max zoom (10 FOV)
     * @param yaw        camera yaw in degrees (same as vanilla yaw)
     * @param pitch      camera pitch in degrees (same as vanilla pitch)
     */
    public CameraEffect(double x, double y, double z,
                        float yaw, float pitch,
                        float zoomLevel, float zoomTime,
                        float holdDuration,
                        boolean cinemaBars,
                        float baseFov) {
        this.targetX    = x;
        this.targetY    = y;
        this.targetZ    = z;
        this.targetYaw  = yaw;
        this.targetPitch = pitch;
        this.baseFov    = baseFov;
        // zoomLevel 0 → original FOV, 100 → narrow FOV (10°)
        this.targetFov  = zoomToFov(zoomLevel, baseFov);
        // Floored at 0.01 s so both zoom phases always have a positive length.
        this.zoomTime   = Math.max(0.01f, zoomTime);
        // A negative hold becomes zero, and HOLD then ends on its first update.
        this.holdDuration = Math.max(0, holdDuration);
        this.cinemaBars = cinemaBars;
        this.currentFov = baseFov;
        this.barAlpha   = 0f;
    }

    private static float zoomToFov(float zoomLevel, float baseFov) {
        // zoomLevel: 0 = natural (no zoom), 100 = max zoom (closest)
        float clamped = Math.max(0, Math.min(100, zoomLevel));
        // min FOV at zoom 100 = 10 degrees (very tight)
        float minFov = 10f;
        // Out-of-range levels are clamped. With baseFov 70: zoom 0 gives 70, zoom 50 gives 10 + 60
        // × 0.5 = 40, and zoom 100 gives 10.
        return minFov + (baseFov - minFov) * (1f - clamped / 100f);
    }

    public void update(float dt) {
        if (phase == Phase.DONE) return;
        // elapsed counts time within the current phase. It resets to 0 at each transition, and any
        // overshoot past a boundary is dropped.
        elapsed += dt;

        switch (phase) {
            case ZOOM_IN -> {
                float t = SVColors.progress(elapsed, zoomTime);
                float eased = easeOut(t);
                currentFov = lerp(baseFov, targetFov, eased);
                if (cinemaBars) barAlpha = eased;
                // Snaps to the exact end values so an overshooting elapsed cannot leave FOV or
                // bars short of target.
                if (elapsed >= zoomTime) {
                    currentFov = targetFov;
                    barAlpha   = cinemaBars ? 1f : 0f;
                    elapsed    = 0f;
                    phase      = Phase.HOLD;
                }
            }
            // Re-asserted every frame. Without cinemaBars the bar alpha stays 0 throughout.
            case HOLD -> {
                currentFov = targetFov;
                barAlpha   = cinemaBars ? 1f : 0f;
                if (elapsed >= holdDuration) {
                    elapsed = 0f;
                    phase   = Phase.ZOOM_OUT;
                }
            }
            case ZOOM_OUT -> {
                float t = SVColors.progress(elapsed, zoomTime);
                float eased = easeOut(t);
                currentFov = lerp(targetFov, baseFov, eased);
                if (cinemaBars) barAlpha = 1f - eased;
                if (elapsed >= zoomTime) {
                    currentFov = baseFov;
                    barAlpha   = 0f;
                    // Input unlocks only here, once zoom-out has fully completed.
                    inputLocked = false;
                    phase      = Phase.DONE;
                }
            }
        }
    }

    private static float easeOut(float t) {
        // Fast start, slow finish. For example, t = 0.5 gives 0.75 and t = 1 gives 1.
        return 1f - (1f - t) * (1f - t);
    }

    private static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }

    public boolean isDone()         { return phase == Phase.DONE; }
    public boolean isInputLocked()  { return inputLocked; }

    public double getCamX()         { return targetX; }
    public double getCamY()         { return targetY; }
    public double getCamZ()         { return targetZ; }
    public float  getCamYaw()       { return targetYaw; }
    public float  getCamPitch()     { return targetPitch; }
    public float  getCurrentFov()   { return currentFov; }
    public float  getBarAlpha()     { return barAlpha; }
}
