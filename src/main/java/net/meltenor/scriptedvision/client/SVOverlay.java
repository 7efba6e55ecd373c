package net.meltenor.scriptedvision.client;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;

/**
 * The GuiLayer that drives all visual effects every frame.
 *
 * <p>Registered via {@code RegisterGuiLayersEvent} in the client mod class.
 * Called once per rendered frame — the time delta comes from the
 * {@link DeltaTracker}'s real-time delta ticks converted to seconds.
 */
public enum SVOverlay implements LayeredDraw.Layer {
    INSTANCE;

    @Override
    public void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker) {
        ClientEffectManager mgr = ClientEffectManager.get();
        // Effects only advance while this layer is rendered, because update is driven from here.
        if (!mgr.hasAnything()) return;

        // Convert real-time ticks to seconds (20 ticks per second)
        float dtSeconds = deltaTracker.getRealtimeDeltaTicks() / 20.0f;
        // A delta of one tick is 0.05 s. Zero or negative deltas are skipped so no effect sees a
        // non-positive dt.
        if (dtSeconds > 0) mgr.update(dtSeconds);

        mgr.render(guiGraphics,
                guiGraphics.guiWidth(),
                guiGraphics.guiHeight());
    }
}
