/*
 * Overrides the vanilla camera each frame by replacing its position and rotation with values from
 * an active scripted effect. The shared ClientEffectManager supplies at most one camera effect and
 * one track effect. A camera effect that is not done takes priority, and the track is consulted
 * only when there is no such effect. The injection runs when setup returns, so the normal
 * entity-based placement is computed first and then overwritten.
 */
package net.meltenor.scriptedvision.mixin;

import net.meltenor.scriptedvision.client.ClientEffectManager;
import net.meltenor.scriptedvision.client.effect.CameraEffect;
import net.meltenor.scriptedvision.client.effect.TrackEffect;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Camera.class)
public abstract class CameraMixin {

    /**
     * Shadowed from Camera so the injected method can call the camera's own setters directly.
     */
    @Shadow
    protected abstract void setRotation(float yaw, float pitch);

    @Shadow
    protected abstract void setPosition(double x, double y, double z);

    @Inject(method = "setup", at = @At("RETURN"))
    private void scriptedvision$overrideCamera(BlockGetter level, Entity entity, boolean detached, boolean thirdPersonReverse, float partialTick, CallbackInfo ci) {

        CameraEffect cam = ClientEffectManager.get().getActiveCamera();
        if (cam != null && !cam.isDone()) {
            this.setPosition(cam.getCamX(), cam.getCamY(), cam.getCamZ());
            this.setRotation(cam.getCamYaw(), cam.getCamPitch());
            // Returning here stops a running track from also moving the camera in the same frame.
            return;
        }

        TrackEffect track = ClientEffectManager.get().getActiveTrack();
        if (track != null && !track.isDone()) {
            // Converts the real-time tick delta into seconds at 20 ticks per second; for example,
            // a delta of 1.5 ticks gives 0.075 s.
            float dt = Minecraft.getInstance().getTimer().getRealtimeDeltaTicks() / 20F;
            // The track is advanced before its getters are read, so the values applied below
            // belong to this frame.
            track.updateRotation(partialTick, dt);
            this.setPosition(track.getCamX(), track.getCamY(), track.getCamZ());
            this.setRotation(track.getCamYaw(), track.getCamPitch());
        }
    }
}
