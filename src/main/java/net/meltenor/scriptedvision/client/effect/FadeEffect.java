/*
 * Full-screen tint in one colour. Its alpha rises from 0 to 1, holds at 1, then falls back to 0,
 * driven by update calls with frame seconds. render fills the screen only while alpha is visible.
 */
package net.meltenor.scriptedvision.client.effect;

import com.mojang.blaze3d.systems.RenderSystem;

import net.meltenor.scriptedvision.util.SVColors;
import net.minecraft.client.gui.GuiGraphics;

/**
 * Fullscreen colour overlay. 3-phase: RAMP_UP → HOLD → RAMP_DOWN → DONE.
 */
public class FadeEffect implements SVEffect {

    private enum Phase { RAMP_UP, HOLD, RAMP_DOWN, DONE }

    private final int   rgb;
    private final float inDuration;
    private final float holdDuration;
    private final float outDuration;

    private Phase phase = Phase.RAMP_UP;
    private float elapsed;
    private float alpha;

    public FadeEffect(int rgb, float inDuration, float duration, float outDuration) {
        this.rgb            = rgb;
        // Negative durations are clamped to 0, and a zero duration makes its phase end on the
        // first update.
        this.inDuration     = Math.max(0, inDuration);
        this.holdDuration   = Math.max(0, duration);
        this.outDuration    = Math.max(0, outDuration);
    }

    @Override
    public void update(float dt) {
        if (phase == Phase.DONE) return;
        elapsed += dt;

        switch (phase) {
            case RAMP_UP -> {
                alpha = SVColors.progress(elapsed, inDuration);
                // Time past the phase boundary is dropped when elapsed resets. With inDuration
                // 1.0, elapsed 0.95 and dt 0.1, alpha jumps to 1 and the extra 0.05 s does not
                // count toward the hold.
                if (elapsed >= inDuration) {
                    alpha   = 1f;
                    elapsed = 0f;
                    phase   = Phase.HOLD;
                }
            }
            case HOLD -> {
                alpha = 1f;
                if (elapsed >= holdDuration) {
                    elapsed = 0f;
                    phase   = Phase.RAMP_DOWN;
                }
            }
            case RAMP_DOWN -> {
                alpha = 1f - SVColors.progress(elapsed, outDuration);
                if (elapsed >= outDuration) {
                    alpha = 0f;
                    phase = Phase.DONE;
                }
            }
        }
    }

    @Override
    public void render(GuiGraphics gg, int width, int height) {
        // Skipping near-zero alpha avoids a needless blended fill.
        if (phase == Phase.DONE || alpha <= 0.001f) return;
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        gg.fill(0, 0, width, height, SVColors.argb(rgb, alpha));
        RenderSystem.disableBlend();
    }

    @Override public boolean isDone() { return phase == Phase.DONE; }
}
