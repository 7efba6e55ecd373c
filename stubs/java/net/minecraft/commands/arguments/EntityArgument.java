// Stand-in for Minecraft's EntityArgument: @a, @s, @e, a name or a UUID.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class EntityArgument {

    /**
     * Reads one word, with none of the [..] selector options the game allows.
     */
    public static ArgumentType<String> players() { return StringReader::readUnquotedString; }
    public static ArgumentType<String> entity()  { return StringReader::readUnquotedString; }

    public static Collection<ServerPlayer> getPlayers(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        List<ServerPlayer> players = select(context, name).stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
        if (players.isEmpty()) throw new CommandSyntaxException("No player was found");
        return players;
    }

    public static Entity getEntity(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        List<Entity> found = select(context, name);
        if (found.isEmpty()) throw new CommandSyntaxException("No entity was found");
        // Returns the first match; the game rejects a selector that may match more than one
        // entity.
        return found.get(0);
    }

    private static List<Entity> select(CommandContext<CommandSourceStack> context, String name) {
        CommandSourceStack source = context.getSource();
        String selector = context.getArgument(name, String.class);
        return source.entities.stream().filter(entity -> switch (selector) {
            case "@a" -> entity instanceof ServerPlayer;
            case "@e" -> true;
            case "@s" -> entity == source.entity;
            default   -> entity.name.equals(selector) || entity.getUUID().toString().equals(selector);
        }).toList();
    }
}
