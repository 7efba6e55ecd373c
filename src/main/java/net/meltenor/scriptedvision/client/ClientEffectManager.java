/*
 * Holds every active client effect in one shared instance; SVOverlay advances and draws them each
 * frame. Start methods build a fresh effect object and put it in its slot. update advances each
 * live effect by the frame's seconds and clears it once it reports done, and render draws what
 * remains in a fixed order. SVCameraEvents reads the camera and track slots to drive FOV, input
 * and HUD suppression, so a null slot there means no cinematic is running.
 */
package net.meltenor.scriptedvision.client;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.meltenor.scriptedvision.client.effect.CameraEffect;
import net.meltenor.scriptedvision.client.effect.FadeEffect;
import net.meltenor.scriptedvision.client.effect.FlashEffect;
import net.meltenor.scriptedvision.client.effect.PromptEffect;
import net.meltenor.scriptedvision.client.effect.TrackEffect;
import net.meltenor.scriptedvision.util.SVColors;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

/**
 * Singleton that owns the state of all active visual effects on the client.
 * Fade, prompt, camera and track each get a single slot; a new effect of the
 * same type replaces the previous one. Camera and track are mutually
 * exclusive. Flashes stack and run side by side.
 */
public final class ClientEffectManager {

    private static final ClientEffectManager INSTANCE = new ClientEffectManager();

    private FadeEffect   activeFade;
    private PromptEffect activePrompt;
    private CameraEffect activeCamera;
    private TrackEffect  activeTrack;
    private final List<FlashEffect> flashes = new ArrayList<>();

    private ClientEffectManager() {}

    public static ClientEffectManager get() { return INSTANCE; }

    // ── Trigger methods ───────────────────────────────────────────────────────

    public void startFade(int rgb, float inDuration, float duration, float outDuration) {
        activeFade = new FadeEffect(rgb, inDuration, duration, outDuration);
    }

    public void startPrompt(String text, float inDuration, float duration, float outDuration) {
        activePrompt = new PromptEffect(text, inDuration, duration, outDuration);
    }

    public void startFlash(int rgb, float peakDuration, float decayDuration) {
        flashes.add(new FlashEffect(rgb, peakDuration, decayDuration));
    }

    public void startCamera(double x, double y, double z,
                             float yaw, float pitch,
                             float zoomLevel, float zoomTime,
                             float duration, boolean cinemaBars) {
        // The player's FOV option is captured at start so the effect can zoom from it and ease
        // back to it; the effect does not see changes to the option while it runs.
        float baseFov = Minecraft.getInstance().options.fov().get();
        // Clearing the track first keeps camera and track exclusive, so the FOV and bar handlers
        // never see both at once.
        activeTrack = null;
        activeCamera = new CameraEffect(x, y, z, yaw, pitch, zoomLevel, zoomTime, duration, cinemaBars, baseFov);
    }

    public void startTrack(double x, double y, double z,
                            UUID targetUuid,
                            float zoomLevel, float zoomTime,
                            float duration, boolean cinemaBars, boolean followMode) {
        float baseFov = Minecraft.getInstance().options.fov().get();
        activeCamera = null;
        activeTrack = new TrackEffect(x, y, z, targetUuid, zoomLevel, zoomTime, duration, cinemaBars, followMode, baseFov);
    }

    // ── Update / Render ───────────────────────────────────────────────────────

    public void update(float dt) {
        // Each slot is advanced and then cleared in the same call once it is done, so after the
        // completing frame the getters return null rather than a finished effect.
        if (activeFade != null) {
            activeFade.update(dt);
            if (activeFade.isDone()) activeFade = null;
        }
        if (activePrompt != null) {
            activePrompt.update(dt);
            if (activePrompt.isDone()) activePrompt = null;
        }
        if (activeCamera != null) {
            activeCamera.update(dt);
            if (activeCamera.isDone()) activeCamera = null;
        }
        if (activeTrack != null) {
            activeTrack.update(dt);
            if (activeTrack.isDone()) activeTrack = null;
        }
        // Iterator.remove is used because removing from the list inside a for-each loop would
        // throw ConcurrentModificationException.
        Iterator<FlashEffect> it = flashes.iterator();
        while (it.hasNext()) {
            FlashEffect fx = it.next();
            fx.update(dt);
            if (fx.isDone()) it.remove();
        }
    }

    /**
     * Render order: flashes first, then the fade over them, then the prompt
     * on top of the fade, and finally the cinema bars.
     */
    public void render(GuiGraphics gg, int width, int height) {
        for (FlashEffect fx : flashes) {
            fx.render(gg, width, height);
        }
        if (activeFade   != null) activeFade.render(gg, width, height);
        if (activePrompt != null) activePrompt.render(gg, width, height);

        // Bar alpha comes from whichever of camera or track is set. With neither set it stays 0
        // and no bars are drawn, and the 0.001 threshold also skips bars that are practically
        // invisible at the start or end of a zoom.
        float barAlpha = 0.0f;
        if (activeCamera != null)      barAlpha = activeCamera.getBarAlpha();
        else if (activeTrack != null)  barAlpha = activeTrack.getBarAlpha();
        if (barAlpha > 0.001f) renderCinemaBars(gg, width, height, barAlpha);
    }

    private static void renderCinemaBars(GuiGraphics gg, int width, int height, float alpha) {
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Bars are an eighth of the screen height but at least 20 pixels: height 480 gives 60, and
        // height 120 gives 15, which is raised to 20.
        int barHeight = Math.max(20, height / 8);
        int color = SVColors.argb(0, alpha);
        gg.fill(0, 0, width, barHeight, color);
        gg.fill(0, height - barHeight, width, height, color);
        RenderSystem.disableBlend();
    }

    /**
     * SVOverlay checks this to skip both update and render when nothing is active.
     */
    public boolean hasAnything() {
        return activeFade != null || activePrompt != null
            || activeCamera != null || activeTrack != null || !flashes.isEmpty();
    }

    public CameraEffect getActiveCamera() { return activeCamera; }
    public TrackEffect  getActiveTrack()  { return activeTrack; }
}
