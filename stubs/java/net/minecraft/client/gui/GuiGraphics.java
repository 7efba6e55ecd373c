// Stand-in for Minecraft's GuiGraphics: records what it is asked to draw.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

public class GuiGraphics {

    public final List<String> drawn = new ArrayList<>();
    private final int width;
    private final int height;

    public GuiGraphics(int width, int height) {
        this.width  = width;
        this.height = height;
    }

    public int guiWidth()    { return width; }
    public int guiHeight()   { return height; }
    /**
     * Hands out a fresh stack on each call, so pushes and transforms are lost; the game returns
     * its one shared stack.
     */
    public PoseStack pose()  { return new PoseStack(); }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        drawn.add(String.format("fill %d %d %d %d #%08X", minX, minY, maxX, maxY, color));
    }

    public void blit(ResourceLocation texture, int x, int y, int width, int height,
                     float uOffset, float vOffset, int uWidth, int vHeight, int textureWidth, int textureHeight) {
        String path = "assets/" + texture.getNamespace() + "/" + texture.getPath();
        boolean missing = GuiGraphics.class.getClassLoader().getResource(path) == null;
        drawn.add(String.format("blit %s %d %d %d %d%s", texture, x, y, width, height, missing ? " MISSING TEXTURE" : ""));
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean dropShadow) {
        drawn.add(String.format("text \"%s\" %d %d #%08X", text.text(), x, y, color));
        return x + font.width(text);
    }
}
