/*
 * Registers the five custom payload types with NeoForge networking under version "1", in two
 * variants that share the same types and codecs. register acts only on a dedicated server, where
 * it attaches empty handlers so the server knows each payload and its codec without referencing
 * client classes. registerClientHandlers attaches the real ClientPayloadHandler methods. Types,
 * codecs and version must stay identical between the two so both sides register the same payload
 * set.
 */
package net.meltenor.scriptedvision.network;

import net.meltenor.scriptedvision.network.payload.CameraPayload;
import net.meltenor.scriptedvision.network.payload.FadePayload;
import net.meltenor.scriptedvision.network.payload.FlashPayload;
import net.meltenor.scriptedvision.network.payload.PromptPayload;
import net.meltenor.scriptedvision.network.payload.TrackPayload;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class SVPackets {

    private SVPackets() {}

    public static void register(RegisterPayloadHandlersEvent event) {
        // On any other distribution this method registers nothing and leaves registration to
        // registerClientHandlers.
        if (!FMLEnvironment.dist.isDedicatedServer()) {
            return;
        }
        // Keep this version string identical to the one in registerClientHandlers.
        PayloadRegistrar registrar = new PayloadRegistrar("1");
        registrar.playToClient(FadePayload.TYPE, FadePayload.STREAM_CODEC, SVPackets::noopFade);
        registrar.playToClient(PromptPayload.TYPE, PromptPayload.STREAM_CODEC, SVPackets::noopPrompt);
        registrar.playToClient(FlashPayload.TYPE, FlashPayload.STREAM_CODEC, SVPackets::noopFlash);
        registrar.playToClient(CameraPayload.TYPE, CameraPayload.STREAM_CODEC, SVPackets::noopCamera);
        registrar.playToClient(TrackPayload.TYPE, TrackPayload.STREAM_CODEC, SVPackets::noopTrack);
    }

    /**
     * Binds each payload to its client handler. ClientPayloadHandler is marked client-only, so
     * this path is meant for client-side registration.
     */
    public static void registerClientHandlers(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = new PayloadRegistrar("1");
        registrar.playToClient(FadePayload.TYPE, FadePayload.STREAM_CODEC, ClientPayloadHandler::handleFade);
        registrar.playToClient(PromptPayload.TYPE, PromptPayload.STREAM_CODEC, ClientPayloadHandler::handlePrompt);
        registrar.playToClient(FlashPayload.TYPE, FlashPayload.STREAM_CODEC, ClientPayloadHandler::handleFlash);
        registrar.playToClient(CameraPayload.TYPE, CameraPayload.STREAM_CODEC, ClientPayloadHandler::handleCamera);
        registrar.playToClient(TrackPayload.TYPE, TrackPayload.STREAM_CODEC, ClientPayloadHandler::handleTrack);
    }

    /**
     * These payloads flow only server to client, so the empty handlers only satisfy the
     * registrar's required handler argument.
     */
    private static void noopFade(FadePayload payload, IPayloadContext context) {
    }

    private static void noopPrompt(PromptPayload payload, IPayloadContext context) {
    }

    private static void noopFlash(FlashPayload payload, IPayloadContext context) {
    }

    private static void noopCamera(CameraPayload payload, IPayloadContext context) {
    }

    private static void noopTrack(TrackPayload payload, IPayloadContext context) {
    }
}
