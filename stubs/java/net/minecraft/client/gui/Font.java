// Stand-in for Minecraft's Font: 6 px a character, wraps on words.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {

    public final int lineHeight = 9;

    /**
     * Counts 6 per character; the game measures each glyph's own width.
     */
    public int width(FormattedCharSequence text) { return text.text().length() * 6; }

    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        String line = "";
        for (String word : text.getString().split(" ")) {
            if (!line.isEmpty() && (line.length() + 1 + word.length()) * 6 > maxWidth) {
                lines.add(new FormattedCharSequence(line));
                line = word;
            } else {
                line = line.isEmpty() ? word : line + " " + word;
            }
        }
        lines.add(new FormattedCharSequence(line));
        return lines;
    }
}
