/*
 * Client-side receivers for the five scripted-vision payloads. Each handler unpacks its record's
 * fields and passes them, in order, to the matching start method on the shared ClientEffectManager
 * instance. SVPackets registers these methods as the play-to-client handlers, so the manager's
 * state after a call is what CameraMixin later reads. Marked client-only so the class stays off a
 * dedicated server.
 */
package net.meltenor.scriptedvision.network;

import net.meltenor.scriptedvision.client.ClientEffectManager;
import net.meltenor.scriptedvision.network.payload.CameraPayload;
import net.meltenor.scriptedvision.network.payload.FadePayload;
import net.meltenor.scriptedvision.network.payload.FlashPayload;
import net.meltenor.scriptedvision.network.payload.PromptPayload;
import net.meltenor.scriptedvision.network.payload.TrackPayload;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@OnlyIn(Dist.CLIENT)
public final class ClientPayloadHandler {

    /**
     * Holder for static handlers; the private constructor blocks instantiation.
     */
    private ClientPayloadHandler() {}

    public static void handleFade(FadePayload payload, IPayloadContext context) {
        // The three durations are all floats, so swapping their order here would compile but
        // mistime the fade.
        ClientEffectManager.get().startFade(payload.rgb(), payload.inDuration(), payload.duration(), payload.outDuration());
    }

    public static void handlePrompt(PromptPayload payload, IPayloadContext context) {
        ClientEffectManager.get().startPrompt(payload.text(), payload.inDuration(), payload.duration(), payload.outDuration());
    }

    public static void handleFlash(FlashPayload payload, IPayloadContext context) {
        // Peak and decay are forwarded in the order the payload declares them.
        ClientEffectManager.get().startFlash(payload.rgb(), payload.peakDuration(), payload.decayDuration());
    }

    public static void handleCamera(CameraPayload payload, IPayloadContext context) {
        // Nine fields are forwarded by position, and several share a type, so any reordering must
        // match startCamera's parameter list exactly.
        ClientEffectManager.get().startCamera(payload.x(), payload.y(), payload.z(), payload.yaw(), payload.pitch(), payload.zoom(), payload.zoomTime(), payload.duration(), payload.cinemaBars());
    }

    public static void handleTrack(TrackPayload payload, IPayloadContext context) {
        // targetUuid and followMode are passed through untouched; only the manager decides how
        // they are used.
        ClientEffectManager.get().startTrack(payload.x(), payload.y(), payload.z(), payload.targetUuid(), payload.zoom(), payload.zoomTime(), payload.duration(), payload.cinemaBars(), payload.followMode());
    }
}
