/*
 * Full-screen flash whose alpha climbs from 0 to 1 over the peak time and then falls back to 0
 * over the decay time. It has no hold phase, and the manager can draw several at once.
 */
package net.meltenor.scriptedvision.client.effect;

import com.mojang.blaze3d.systems.RenderSystem;

import net.meltenor.scriptedvision.util.SVColors;
import net.minecraft.client.gui.GuiGraphics;

/**
 * Short solid-colour flash. 2-phase: PEAK → DECAY → DONE.
 */
public class FlashEffect implements SVEffect {

    private enum Phase { PEAK, DECAY, DONE }

    private final int   rgb;
    private final float peakDuration;
    private final float decayDuration;

    private Phase phase   = Phase.PEAK;
    private float elapsed;
    private float alpha;

    public FlashEffect(int rgb, float peakDuration, float decayDuration) {
        this.rgb           = rgb;
        // Negative times are clamped to 0. With both at 0, the flash is drawn at full alpha for
        // one frame and finishes on the second update.
        this.peakDuration  = Math.max(0, peakDuration);
        this.decayDuration = Math.max(0, decayDuration);
        this.alpha         = 0f;
    }

    @Override
    public void update(float dt) {
        if (phase == Phase.DONE) return;
        elapsed += dt;

        switch (phase) {
            case PEAK -> {
                // The flash starts from alpha 0 and reaches 1 only once peakDuration has passed.
                alpha = SVColors.progress(elapsed, peakDuration);
                if (elapsed >= peakDuration) {
                    alpha   = 1f;
                    elapsed = 0f;
                    phase   = Phase.DECAY;
                }
            }
            case DECAY -> {
                alpha = 1f - SVColors.progress(elapsed, decayDuration);
                if (elapsed >= decayDuration) {
                    alpha = 0f;
                    phase = Phase.DONE;
                }
            }
        }
    }

    @Override
    public void render(GuiGraphics gg, int width, int height) {
        if (phase == Phase.DONE || alpha <= 0.001f) return;
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        gg.fill(0, 0, width, height, SVColors.argb(rgb, alpha));
        RenderSystem.disableBlend();
    }

    @Override public boolean isDone() { return phase == Phase.DONE; }
}
