// Stand-in for Minecraft's CommandSourceStack: feedback is printed.
package net.minecraft.commands;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {

    public final Entity       entity;
    public final Vec3         position;
    public final List<Entity> entities;
    private final int permission;

    public CommandSourceStack(Entity entity, Vec3 position, List<Entity> entities, int permission) {
        this.entity     = entity;
        this.position   = position;
        this.entities   = entities;
        this.permission = permission;
    }

    public boolean hasPermission(int level) { return permission >= level; }

    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        // Prints the message and ignores allowLogging, which in the game lets operators see it.
        System.out.println(message.get().getString());
    }

    public void sendFailure(Component message) { System.out.println("Failure: " + message.getString()); }
}
