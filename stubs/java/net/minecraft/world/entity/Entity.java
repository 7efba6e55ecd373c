// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.phys.Vec3;

public class Entity {

    public final String name;
    public Vec3 position;
    private final double eyeHeight;
    private final UUID uuid = UUID.randomUUID();

    public Entity(String name, Vec3 position, double eyeHeight) {
        this.name      = name;
        this.position  = position;
        this.eyeHeight = eyeHeight;
    }

    public UUID getUUID() { return uuid; }

    /**
     * Ignores partialTick; the game interpolates from the previous tick.
     */
    public Vec3 getEyePosition(float partialTick) { return new Vec3(position.x, position.y + eyeHeight, position.z); }
}
