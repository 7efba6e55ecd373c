// Stand-in for Brigadier's StringArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;

/**
 * The factories return lambdas, not StringArgumentType instances.
 */
public class StringArgumentType {

    public static ArgumentType<String> word()          { return StringReader::readUnquotedString; }
    public static ArgumentType<String> greedyString()  { return StringReader::getRemaining; }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }
}
