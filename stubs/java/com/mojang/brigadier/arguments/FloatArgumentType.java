// Stand-in for Brigadier's FloatArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class FloatArgumentType {

    public static ArgumentType<Float> floatArg()            { return floatArg(-Float.MAX_VALUE); }
    public static ArgumentType<Float> floatArg(float min)   { return floatArg(min, Float.MAX_VALUE); }

    public static ArgumentType<Float> floatArg(float min, float max) {
        // On a bad value Brigadier restores the cursor and reports the position; this stub does
        // neither.
        return reader -> {
            float value = reader.readFloat();
            if (value < min) throw new CommandSyntaxException("Float must not be less than " + min + ", found " + value);
            if (value > max) throw new CommandSyntaxException("Float must not be more than " + max + ", found " + value);
            return value;
        };
    }

    public static float getFloat(CommandContext<?> context, String name) {
        return context.getArgument(name, Float.class);
    }
}
