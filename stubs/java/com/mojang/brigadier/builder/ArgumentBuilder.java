// Stand-in for Brigadier's ArgumentBuilder: also the built node.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

@SuppressWarnings("unchecked")
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {

    public final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    public Predicate<S> requirement = source -> true;
    public Command<S> command;

    public T then(ArgumentBuilder<S, ?> child) {
        children.add(child);
        return (T) this;
    }

    public T executes(Command<S> command) {
        this.command = command;
        return (T) this;
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return (T) this;
    }

    /** Reads this node from the reader into the context: false if a literal doesn't match. */
    public abstract boolean parse(StringReader reader, CommandContext<S> context) throws CommandSyntaxException;
}
