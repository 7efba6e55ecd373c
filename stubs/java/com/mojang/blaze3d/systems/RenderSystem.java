// Stand-in for Blaze3D's RenderSystem: there is no rendering.
package com.mojang.blaze3d.systems;

/**
 * Every method does nothing here; Blaze3D's sets OpenGL blend and shader colour state.
 */
public final class RenderSystem {

    public static void enableBlend() {}

    public static void disableBlend() {}

    public static void defaultBlendFunc() {}

    public static void setShaderColor(float red, float green, float blue, float alpha) {}
}
