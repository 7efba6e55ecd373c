/*
 * Applies the running camera or track effect to the game each frame through game-bus events. Its
 * FOV replaces the computed one, movement input is zeroed while it holds the lock, and the
 * first-person hand and every GUI layer outside the mod's namespace are hidden. Each handler reads
 * the current slots from ClientEffectManager and does nothing when both are empty.
 */
package net.meltenor.scriptedvision.client;

import net.meltenor.scriptedvision.ScriptedVision;
import net.meltenor.scriptedvision.client.effect.CameraEffect;
import net.meltenor.scriptedvision.client.effect.TrackEffect;
import net.minecraft.client.player.Input;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.MovementInputUpdateEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;

/**
 * Handles camera-related engine events that must run on the GAME bus
 * (not the MOD bus), covering:
 * - FOV override (ComputeFov)
 * - Input lock during cinematic mode (MovementInputUpdateEvent)
 * - HUD suppression during cinematic mode (RenderGuiLayerEvent.Pre)
 * - Hand rendering suppression during cinematic mode (RenderHandEvent)
 */
@EventBusSubscriber(value = Dist.CLIENT, modid = ScriptedVision.MODID, bus = EventBusSubscriber.Bus.GAME)
public class SVCameraEvents {

    // ── FOV ───────────────────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onComputeFov(ViewportEvent.ComputeFov event) {
        CameraEffect cam = ClientEffectManager.get().getActiveCamera();
        TrackEffect  trk = ClientEffectManager.get().getActiveTrack();

        // Camera is checked first, but the manager never keeps both set; the isDone checks cover a
        // finished effect that the next update has not yet cleared.
        if (cam != null && !cam.isDone()) {
            event.setFOV(cam.getCurrentFov());
        } else if (trk != null && !trk.isDone()) {
            event.setFOV(trk.getCurrentFov());
        }
    }

    // ── Input lock ────────────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onMovementInput(MovementInputUpdateEvent event) {
        CameraEffect cam = ClientEffectManager.get().getActiveCamera();
        TrackEffect  trk = ClientEffectManager.get().getActiveTrack();

        // Locking depends on isInputLocked rather than isDone; CameraEffect keeps it true until it
        // reaches DONE.
        boolean locked = (cam != null && cam.isInputLocked())
                      || (trk != null && trk.isInputLocked());
        if (!locked) return;

        Input inp = event.getInput();
        // Zeroing the impulses and clearing the key flags stops walking, strafing, jumping and
        // sneaking for this tick.
        inp.forwardImpulse = 0;
        inp.leftImpulse    = 0;
        inp.up    = false;
        inp.down  = false;
        inp.left  = false;
        inp.right = false;
        inp.jumping       = false;
        inp.shiftKeyDown  = false;
    }

    // ── HUD suppression ───────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onRenderGuiLayer(RenderGuiLayerEvent.Pre event) {
        CameraEffect cam = ClientEffectManager.get().getActiveCamera();
        TrackEffect  trk = ClientEffectManager.get().getActiveTrack();

        boolean cinematic = (cam != null && !cam.isDone())
                          || (trk != null && !trk.isDone());
        if (!cinematic) return;

        // Allow only our own SV layers through; hide everything else
        ResourceLocation layer = event.getName();
        // The mod's own layers must pass. SVOverlay is the layer that calls
        // ClientEffectManager.update, so cancelling it would stop the effects from advancing and
        // the cinematic would never end.
        if (!layer.getNamespace().equals(ScriptedVision.MODID)) {
            event.setCanceled(true);
        }
    }

    // ── Hand suppression ──────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        CameraEffect cam = ClientEffectManager.get().getActiveCamera();
        TrackEffect  trk = ClientEffectManager.get().getActiveTrack();
        boolean cinematic = (cam != null && !cam.isDone())
                          || (trk != null && !trk.isDone());
        // Cancelling hides the held item and arm for the whole cinematic, including zoom-in and
        // zoom-out.
        if (cinematic) event.setCanceled(true);
    }
}
