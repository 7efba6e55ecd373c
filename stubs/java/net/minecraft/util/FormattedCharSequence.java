// Stand-in for Minecraft's FormattedCharSequence: plain text.
package net.minecraft.util;

public record FormattedCharSequence(String text) {
}
