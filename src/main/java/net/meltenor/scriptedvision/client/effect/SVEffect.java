package net.meltenor.scriptedvision.client.effect;

import net.minecraft.client.gui.GuiGraphics;

/**
 * A renderable, frame-driven visual effect. Implementations manage their own
 * phase transitions (fade-in / hold / fade-out) and know when they're done.
 */
public interface SVEffect {

    /** Called once per frame with the elapsed seconds since the last frame. */
    void update(float deltaSeconds);

    /** Draws the effect into the current GUI graphics context. */
    void render(GuiGraphics gg, int screenWidth, int screenHeight);

    /** True when the effect has finished all its phases and can be removed. */
    boolean isDone();
}
