// Stand-in for Minecraft's Vec3Argument: absolute or ~relative coordinates.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec3;

public class Vec3Argument {

    public static ArgumentType<String[]> vec3() { return Vec3Argument::parse; }

    private static String[] parse(StringReader reader) throws CommandSyntaxException {
        String[] words = new String[3];
        for (int axis = 0; axis < 3; axis++) {
            if (axis > 0 && reader.canRead()) reader.skip();
            words[axis] = reader.readUnquotedString();
            try {
                resolve(words[axis], 0);
            } catch (NumberFormatException e) {
                throw new CommandSyntaxException("Expected a coordinate, found '" + words[axis] + "'");
            }
        }
        return words;
    }

    public static Vec3 getVec3(CommandContext<CommandSourceStack> context, String name) {
        String[] words = context.getArgument(name, String[].class);
        Vec3 base = context.getSource().position;
        return new Vec3(resolve(words[0], base.x), resolve(words[1], base.y), resolve(words[2], base.z));
    }

    private static double resolve(String word, double base) {
        // Whole numbers stay as given, where the game adds 0.5 to whole x and z; '^' local
        // coordinates are not read.
        if (!word.startsWith("~")) return Double.parseDouble(word);
        return base + (word.length() == 1 ? 0 : Double.parseDouble(word.substring(1)));
    }
}
