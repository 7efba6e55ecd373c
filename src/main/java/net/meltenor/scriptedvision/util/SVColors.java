package net.meltenor.scriptedvision.util;

/**
 * Colour and timing helpers shared by the effects.
 */
public final class SVColors {

    private SVColors() {}

    /** The ARGB colour of {@code rgb} at {@code alpha} (0..1), the alpha byte rounded. */
    public static int argb(int rgb, float alpha) {
        int alphaByte = (int)(alpha * 255 + 0.5f);
        return (alphaByte << 24) | (rgb & 0xFFFFFF);
    }

    /** {@code elapsed / duration} clamped to 0..1; 1 when the duration is 0. */
    public static float progress(float elapsed, float duration) {
        if (duration <= 0) return 1f;
        return Math.max(0f, Math.min(1f, elapsed / duration));
    }
}
