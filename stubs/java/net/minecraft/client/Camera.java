// Stand-in for Minecraft's Camera: at the entity's eyes, looking along +z.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;

public class Camera {

    private Vec3  position;
    private float yRot;
    private float xRot;

    /**
     * Unlike the game, ignores the entity's yaw, pitch and the third-person flags.
     */
    public void setup(BlockGetter level, Entity entity, boolean detached, boolean thirdPersonReverse, float partialTick) {
        Vec3 eye = entity.getEyePosition(partialTick);
        setRotation(0f, 0f);
        setPosition(eye.x, eye.y, eye.z);
    }

    protected void setRotation(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    protected void setPosition(double x, double y, double z) { this.position = new Vec3(x, y, z); }

    public Vec3  getPosition() { return position; }
    public float getYRot()     { return yRot; }
    public float getXRot()     { return xRot; }
}
