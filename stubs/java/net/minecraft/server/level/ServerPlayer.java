// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * Minecraft's ServerPlayer is built from server, level, profile and client information.
 */
public class ServerPlayer extends Entity {

    public ServerPlayer(String name, Vec3 position) { super(name, position, 1.62); }
}
