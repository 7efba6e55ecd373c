/*
 * Common entrypoint that connects the mod to NeoForge's two event buses. Payload registration goes
 * to SVPackets through the mod bus, and command registration goes to SVCommands through the game
 * bus.
 */
package net.meltenor.scriptedvision;

import com.mojang.logging.LogUtils;

import net.meltenor.scriptedvision.command.SVCommands;
import net.meltenor.scriptedvision.network.SVPackets;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.slf4j.Logger;

/**
 * Main mod class. Common (both sides).
 */
@Mod(ScriptedVision.MODID)
public class ScriptedVision {

    public static final String MODID  = "scriptedvision";
    public static final Logger LOGGER = LogUtils.getLogger();

    public ScriptedVision(IEventBus modEventBus) {
        // RegisterPayloadHandlersEvent fires on the mod bus, so it has to use the injected bus
        // rather than NeoForge.EVENT_BUS.
        modEventBus.addListener(ScriptedVision::onRegisterPayloads);
        // Registering the instance subscribes its non-static @SubscribeEvent methods, which is how
        // onRegisterCommands gets called.
        NeoForge.EVENT_BUS.register(this);
    }

    private static void onRegisterPayloads(RegisterPayloadHandlersEvent event) {
        SVPackets.register(event);
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        SVCommands.register(event.getDispatcher());
    }
}
