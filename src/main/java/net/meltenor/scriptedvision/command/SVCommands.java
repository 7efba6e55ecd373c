/*
 * Registers the operator-only /sv command tree, with one branch each for fade, prompt, flash,
 * camera and track. Every branch takes a player selector first, then its own arguments in the
 * order given to subcommand. The last argument runs a lambda that reads the parsed values back by
 * name and builds the payload. sendColored checks a colour word before building. send delivers the
 * payload to each selected player and returns how many were reached as the command's result.
 */
package net.meltenor.scriptedvision.command;

import static com.mojang.brigadier.arguments.BoolArgumentType.bool;
import static com.mojang.brigadier.arguments.BoolArgumentType.getBool;
import static com.mojang.brigadier.arguments.FloatArgumentType.floatArg;
import static com.mojang.brigadier.arguments.FloatArgumentType.getFloat;
import static com.mojang.brigadier.arguments.StringArgumentType.getString;
import static com.mojang.brigadier.arguments.StringArgumentType.greedyString;
import static com.mojang.brigadier.arguments.StringArgumentType.word;
import static net.minecraft.commands.Commands.argument;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.function.IntFunction;

import net.meltenor.scriptedvision.network.payload.CameraPayload;
import net.meltenor.scriptedvision.network.payload.FadePayload;
import net.meltenor.scriptedvision.network.payload.FlashPayload;
import net.meltenor.scriptedvision.network.payload.PromptPayload;
import net.meltenor.scriptedvision.network.payload.TrackPayload;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The {@code /sv} commands (operators only). Each subcommand sends its
 * effect's payload to every target player.
 */
public final class SVCommands {

    private SVCommands() {}

    /**
     * The argument names given to the builders must match the names read in the lambdas, because a
     * mismatch only shows when the command runs. In prompt the greedy text must come last, since
     * it takes the rest of the line. Each branch passes its hold value as the payload's duration.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Sources below permission level 2 can neither see nor run any /sv subcommand.
        dispatcher.register(Commands.literal("sv")
                .requires(source -> source.hasPermission(2))
                .then(subcommand("fade",
                        ctx -> sendColored(ctx, rgb -> new FadePayload(rgb, getFloat(ctx, "fadeIn"), getFloat(ctx, "hold"), getFloat(ctx, "fadeOut"))),
                        argument("color", word()), seconds("fadeIn"), seconds("hold"), seconds("fadeOut")))
                .then(subcommand("prompt",
                        ctx -> send(ctx, new PromptPayload(getString(ctx, "text"), getFloat(ctx, "fadeIn"), getFloat(ctx, "hold"), getFloat(ctx, "fadeOut"))),
                        seconds("fadeIn"), seconds("hold"), seconds("fadeOut"), argument("text", greedyString())))
                .then(subcommand("flash",
                        ctx -> sendColored(ctx, rgb -> new FlashPayload(rgb, getFloat(ctx, "peak"), getFloat(ctx, "fadeOut"))),
                        argument("color", word()), seconds("peak"), seconds("fadeOut")))
                .then(subcommand("camera",
                        ctx -> {
                            // Vec3Argument resolves ~ coordinates against the command source, so
                            // ~5 from a source at z 0 gives z 5.
                            Vec3 pos = Vec3Argument.getVec3(ctx, "pos");
                            return send(ctx, new CameraPayload(pos.x, pos.y, pos.z, getFloat(ctx, "yaw"), getFloat(ctx, "pitch"),
                                    getFloat(ctx, "zoom"), getFloat(ctx, "zoomTime"), getFloat(ctx, "hold"), getBool(ctx, "cinemaBars")));
                        },
                        argument("pos", Vec3Argument.vec3()), argument("yaw", floatArg()), argument("pitch", floatArg()),
                        argument("zoom", floatArg(0, 100)), seconds("zoomTime"), seconds("hold"), argument("cinemaBars", bool())))
                .then(subcommand("track",
                        ctx -> {
                            Vec3 pos = Vec3Argument.getVec3(ctx, "pos");
                            // Only the entity's UUID is sent, so the receiving side must look the
                            // entity up by UUID among the entities it renders, as TrackEffect
                            // does.
                            return send(ctx, new TrackPayload(pos.x, pos.y, pos.z, EntityArgument.getEntity(ctx, "entity").getUUID(),
                                    getFloat(ctx, "zoom"), getFloat(ctx, "zoomTime"), getFloat(ctx, "hold"), getBool(ctx, "cinemaBars"), getBool(ctx, "followMode")));
                        },
                        argument("pos", Vec3Argument.vec3()), argument("entity", EntityArgument.entity()),
                        argument("zoom", floatArg(0, 100)), seconds("zoomTime"), seconds("hold"), argument("cinemaBars", bool()), argument("followMode", bool()))));
    }

    // ── Builders ──────────────────────────────────────────────────────────────

    /** {@code name <targets> <arguments...>}, each argument under the one before, the last one running the command. */
    @SafeVarargs
    private static ArgumentBuilder<CommandSourceStack, ?> subcommand(String name, Command<CommandSourceStack> command,
                                                                     ArgumentBuilder<CommandSourceStack, ?>... arguments) {
        // The chain is built from the last argument backward: the last one gets the executor, then
        // each earlier argument takes the chain so far as its child. For fade, color holds fadeIn,
        // which holds hold, which holds fadeOut, and fadeOut executes. At least one argument is
        // required, or the index goes out of bounds.
        ArgumentBuilder<CommandSourceStack, ?> node = arguments[arguments.length - 1].executes(command);
        for (int i = arguments.length - 2; i >= 0; i--) {
            node = arguments[i].then(node);
        }
        // Every subcommand puts a player selector named targets ahead of its own arguments, and
        // send reads it back under that name.
        return Commands.literal(name).then(argument("targets", EntityArgument.players()).then(node));
    }

    /**
     * Durations are in seconds and refused below 0, with no upper bound.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> seconds(String name) {
        return argument(name, floatArg(0));
    }

    // ── Sending ───────────────────────────────────────────────────────────────

    /** Reads {@code <color>} as RRGGBB; anything else is refused and nothing is sent. */
    private static int sendColored(CommandContext<CommandSourceStack> ctx, IntFunction<CustomPacketPayload> payload) throws CommandSyntaxException {
        String color = getString(ctx, "color");
        // matches requires the whole word to be exactly six hex digits, so ff0000 passes while red
        // or #ff0000 fail and the command returns 0.
        if (!color.matches("[0-9a-fA-F]{6}")) {
            ctx.getSource().sendFailure(Component.literal("Invalid colour: " + color + " (expected RRGGBB)"));
            return 0;
        }
        // parseInt in base 16 turns ff0000 into 16711680. The payload lambda runs only after the
        // check passes and reads its floats from the same context.
        return send(ctx, payload.apply(Integer.parseInt(color, 16)));
    }

    private static int send(CommandContext<CommandSourceStack> ctx, CustomPacketPayload payload) throws CommandSyntaxException {
        // The selector is resolved only now, when the command runs, not when the tree is
        // registered.
        Collection<ServerPlayer> players = EntityArgument.getPlayers(ctx, "targets");
        for (ServerPlayer player : players) {
            PacketDistributor.sendToPlayer(player, payload);
        }
        // The message names the payload type's path, such as camera. Passing true also shows it to
        // other operators.
        ctx.getSource().sendSuccess(() -> Component.literal("Sent " + payload.type().id().getPath() + " to " + players.size() + " player(s)"), true);
        // The command's result is the number of players reached.
        return players.size();
    }
}
