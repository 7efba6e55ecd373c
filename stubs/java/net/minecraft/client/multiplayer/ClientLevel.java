// Stand-in for Minecraft's ClientLevel.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;

public class ClientLevel implements BlockGetter {

    private final List<Entity> entities;

    public ClientLevel(List<Entity> entities) { this.entities = entities; }

    /**
     * Returns the caller's list rather than the level's loaded entities.
     */
    public Iterable<Entity> entitiesForRendering() { return entities; }
}
