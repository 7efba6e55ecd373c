/*
 * Shows literal text, wrapped and centred on a stretched background panel in the upper quarter of
 * the screen; it fades in, holds and fades out like the fade effect. Layout is recomputed every
 * render from the current screen size and font, so resizing the window reflows the text. Both the
 * panel texture and the text colour take the current alpha.
 */
package net.meltenor.scriptedvision.client.effect;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.meltenor.scriptedvision.ScriptedVision;
import net.meltenor.scriptedvision.util.SVColors;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

/**
 * On-screen text prompt rendered centered on a background panel.
 * 3-phase: FADE_IN → HOLD → FADE_OUT → DONE.
 *
 * <p>Background texture:
 * {@code assets/scriptedvision/textures/gui/prompt_background.png}, 256x64,
 * stretched as a whole to the computed prompt rect.
 */
public class PromptEffect implements SVEffect {

    private static final ResourceLocation BG_TEXTURE = ResourceLocation.fromNamespaceAndPath(
            ScriptedVision.MODID,
            "textures/gui/prompt_background.png"
    );

    // Text layout constants
    private static final int TEXT_COLOR      = 0xFFFFFF;
    /**
     * Padding is added on each side, so the panel is 48 pixels wider and 28 taller than the text
     * block.
     */
    private static final int PADDING_X       = 24;
    private static final int PADDING_Y       = 14;
    private static final int MAX_TEXT_WIDTH_RATIO = 70; // percent of screen width

    // Assumed texture dimensions we stretch
    private static final int TEXTURE_W = 256;
    /**
     * These are passed both as the source region and as the full texture size, so the whole image
     * is stretched to fit the panel.
     */
    private static final int TEXTURE_H = 64;

    private enum Phase { FADE_IN, HOLD, FADE_OUT, DONE }

    private final Component text;
    private final float     inDuration;
    private final float     holdDuration;
    private final float     outDuration;

    private Phase phase = Phase.FADE_IN;
    private float elapsed;
    private float alpha;

    public PromptEffect(String rawText, float inDuration, float duration, float outDuration) {
        // The string is wrapped as a literal component, so it is shown as given and not treated as
        // a translation key.
        this.text        = Component.literal(rawText);
        this.inDuration  = Math.max(0, inDuration);
        this.holdDuration = Math.max(0, duration);
        this.outDuration = Math.max(0, outDuration);
        this.alpha       = 0f;
    }

    @Override
    public void update(float dt) {
        if (phase == Phase.DONE) return;
        elapsed += dt;

        switch (phase) {
            case FADE_IN -> {
                alpha = SVColors.progress(elapsed, inDuration);
                if (elapsed >= inDuration) {
                    alpha   = 1f;
                    elapsed = 0f;
                    phase   = Phase.HOLD;
                }
            }
            case HOLD -> {
                alpha = 1f;
                if (elapsed >= holdDuration) {
                    elapsed = 0f;
                    phase   = Phase.FADE_OUT;
                }
            }
            case FADE_OUT -> {
                alpha = 1f - SVColors.progress(elapsed, outDuration);
                if (elapsed >= outDuration) {
                    alpha = 0f;
                    phase = Phase.DONE;
                }
            }
        }
    }

    @Override
    public void render(GuiGraphics gg, int width, int height) {
        if (phase == Phase.DONE || alpha <= 0.001f) return;

        Font font = Minecraft.getInstance().font;
        // Wrap width is 70% of the screen but never under 80: width 400 gives 280, and width 100
        // gives 70, which is raised to 80.
        int maxTextWidth = Math.max(80, (width * MAX_TEXT_WIDTH_RATIO) / 100);

        // Wrap text to fit within the screen width budget
        List<FormattedCharSequence> lines = font.split(text, maxTextWidth);
        int lineHeight = font.lineHeight;
        int lineGap    = 2;
        // Gaps sit only between lines: 3 lines at lineHeight 9 give 27 + 2 × 2 = 31.
        int textBlockHeight = lines.size() * lineHeight + (lines.size() - 1) * lineGap;

        // The widest wrapped line determines the panel width
        int widestLine = 0;
        for (var line : lines) {
            widestLine = Math.max(widestLine, font.width(line));
        }

        int panelW = widestLine + PADDING_X * 2;
        int panelH = textBlockHeight + PADDING_Y * 2;

        // Center horizontally, place at ~1/4 of screen height
        int centerX = width / 2;
        int panelX = centerX - panelW / 2;
        // The panel is centred on a point a quarter of the way down the screen. With height 240
        // and panelH 59, it starts at 60 - 29 = 31.
        int panelY = (height / 4) - (panelH / 2);

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        PoseStack pose = gg.pose();
        pose.pushPose();

        // Fade the background via the shader colour tint
        RenderSystem.setShaderColor(1f, 1f, 1f, alpha);
        gg.blit(BG_TEXTURE,
                panelX, panelY, panelW, panelH,
                0, 0, TEXTURE_W, TEXTURE_H,
                TEXTURE_W, TEXTURE_H);
        // Shader colour is global render state, so it is reset to opaque white; otherwise every
        // later draw in the frame would also be faded.
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);

        // Text on top, also alpha-fading
        int textColor = SVColors.argb(TEXT_COLOR, alpha);

        int textY = panelY + PADDING_Y;
        for (var line : lines) {
            int lineW = font.width(line);
            // Each line is centred on its own width rather than left-aligned within the panel.
            int lineX = centerX - lineW / 2;
            gg.drawString(font, line, lineX, textY, textColor, true);
            textY += lineHeight + lineGap;
        }

        pose.popPose();
        RenderSystem.disableBlend();
    }

    @Override public boolean isDone() { return phase == Phase.DONE; }
}
