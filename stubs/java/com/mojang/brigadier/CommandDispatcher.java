// Stand-in for Brigadier's CommandDispatcher: parses and runs a command.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {

    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) { roots.add(command); }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        return find(roots, new StringReader(input), context).run(context);
    }

    /** The command at the end of the first branch of these nodes that reads the rest of the line. */
    private Command<S> find(List<ArgumentBuilder<S, ?>> nodes, StringReader reader, CommandContext<S> context) throws CommandSyntaxException {
        CommandSyntaxException error = new CommandSyntaxException("Unknown or incomplete command at position " + reader.getCursor());
        int start = reader.getCursor();
        for (ArgumentBuilder<S, ?> node : nodes) {
            reader.setCursor(start);
            if (!node.requirement.test(context.getSource())) continue;
            try {
                if (!node.parse(reader, context)) continue;
                if (!reader.canRead()) {
                    if (node.command != null) return node.command;
                    continue;
                }
                reader.skip(); // the space after this node
                // Descends into the first node that parses and never returns to its siblings if
                // its children fail, and skips one character without checking it is a space;
                // Brigadier weighs every branch and requires the separator.
                return find(node.children, reader, context);
            } catch (CommandSyntaxException e) {
                error = e;
            }
        }
        throw error;
    }
}
