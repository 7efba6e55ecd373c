package net.meltenor.scriptedvision;

import net.meltenor.scriptedvision.client.SVOverlay;
import net.meltenor.scriptedvision.network.SVPackets;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/**
 * Client-only mod entrypoint. Triggered only when NeoForge sees
 * {@code dist = Dist.CLIENT} — never loaded on a dedicated server.
 *
 * <p>Registers:
 * <ul>
 *   <li>The SVOverlay GUI layer (rendered above all vanilla layers)</li>
 *   <li>Client-side payload handlers</li>
 * </ul>
 */
@Mod(value = ScriptedVision.MODID, dist = Dist.CLIENT)
@EventBusSubscriber(value = Dist.CLIENT, modid = ScriptedVision.MODID, bus = EventBusSubscriber.Bus.MOD)
public class ScriptedVisionClient {

    /**
     * The layer's namespace is this mod's ID, which SVCameraEvents relies on to keep it visible
     * while it hides every other layer.
     */
    @SubscribeEvent
    public static void onRegisterGuiLayers(RegisterGuiLayersEvent event) {
        // Register our overlay above all vanilla GUI layers
        event.registerAboveAll(
                ResourceLocation.fromNamespaceAndPath(ScriptedVision.MODID, "effects"),
                SVOverlay.INSTANCE
        );
    }

    /**
     * Runs alongside the common payload registration, so client handlers are only attached when
     * the client dist loads this class.
     */
    @SubscribeEvent
    public static void onRegisterPayloads(RegisterPayloadHandlersEvent event) {
        SVPackets.registerClientHandlers(event);
    }
}
