// Stand-in for Minecraft's client; a frame lasts one tick.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;

public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    public final Options options = new Options();
    public final Font    font    = new Font();
    public ClientLevel   level;

    public static Minecraft getInstance() { return INSTANCE; }

    /**
     * Always reports 1, unlike the game's live frame timer.
     */
    public DeltaTracker getTimer() { return () -> 1f; }
}
