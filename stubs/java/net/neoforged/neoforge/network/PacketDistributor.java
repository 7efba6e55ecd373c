// Stand-in for NeoForge's PacketDistributor: sends through the registered channels.
package net.neoforged.neoforge.network;

import java.util.stream.Stream;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        for (CustomPacketPayload each : Stream.concat(Stream.of(payload), Stream.of(payloads)).toList()) {
            // Handles each payload at once on this thread rather than sending it.
            int size = PayloadRegistrar.CHANNELS.get(each.type()).applyAsInt(each);
            System.out.println("-> " + player.name + ": " + each.type().id() + " (" + size + " bytes)");
        }
    }
}
