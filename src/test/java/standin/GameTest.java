/*
 * Runs /sv commands through Game.main, feeding typed lines as standard input, and checks the
 * printed output. The output lists each frame's camera, FOV, input state, HUD layers and draw
 * calls. DedicatedServerTest also uses play.
 */
package standin;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/** Each effect played through the stand-in game: command lines in, the printed frame out. */
class GameTest {

    /**
     * System.in and System.out are replaced for the whole JVM and stay replaced after the call
     * returns.
     */
    static String play(boolean dedicated, String... lines) throws Exception {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Lines are joined with newlines, one command or wait per line.
        System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
        System.setOut(new PrintStream(printed, true));
        // The --dedicated flag gives the dedicated-server run checked in DedicatedServerTest.
        Game.main(dedicated ? new String[] {"--dedicated"} : new String[0]);
        return printed.toString();
    }

    @Test
    void fadeRampsUpAndABadColourIsRefused() throws Exception {
        // After 0.5 s of a 1 s fade-in the alpha is 0.5, printed as 80. The word red fails the
        // RRGGBB check, so nothing is sent.
        String out = play(false, "/sv fade @a ff0000 1 0.5 2", "wait 0.5", "/sv fade Dev red 1 1 1", "wait 1.5");
        assertTrue(out.contains("  fill 0 0 320 240 #80FF0000\nFailure: Invalid colour: red"), out);
        // BF is 191, which is 0.75 of 255 rounded.
        assertTrue(out.endsWith("  fill 0 0 320 240 #BFFF0000\n"), out); // 0.5 s into the 2 s fade-out
    }

    @Test
    void promptWrapsOnItsBackground() throws Exception {
        // The greedy text argument takes every word after the three times.
        String out = play(false, "/sv prompt @s 0.2 2 0 one two three four five six seven eight nine ten eleven twelve", "wait 0.1");
        assertTrue(out.endsWith("  blit scriptedvision:textures/gui/prompt_background.png 37 36 246 48\n"
                + "  text \"one two three four five six seven\" 61 50 #80FFFFFF\n  text \"eight nine ten eleven twelve\" 76 61 #80FFFFFF\n"), out);
    }

    @Test
    void flashesStack() throws Exception {
        // Both flashes print in the order they were sent. The green one is 0.1 s into its 0.2 s
        // peak, so its alpha is 80.
        String out = play(false, "/sv flash @a ffffff 0 1", "/sv flash @a 00ff00 0.2 1", "wait 0.1");
        assertTrue(out.endsWith("  fill 0 0 320 240 #F2FFFFFF\n  fill 0 0 320 240 #8000FF00\n"), out);
    }

    @Test
    void cameraTakesTheViewAndGivesItBack() throws Exception {
        // The first check is the camera shot itself. The second checks the view given back once
        // the shot ends.
        String out = play(false, "/sv camera @a 10 70 ~5 45 20 50 1 1 true", "wait 1.5", "wait 2");
        assertTrue(out.contains("camera 10.00 70.00 5.00 yaw 45.0 pitch 20.0\nfov 40.0\nforward blocked\nhand hidden\n"
                + "layers scriptedvision:effects\n  fill 0 0 320 30 #FF000000\n"), out);
        assertTrue(out.endsWith("camera 0.00 65.62 0.00 yaw 0.0 pitch 0.0\nfov 70.0\nforward moving\nhand shown\n"
                + "layers minecraft:hotbar minecraft:crosshair scriptedvision:effects\n"), out);
    }

    @Test
    void trackFacesThePigAndFollowsIt() throws Exception {
        // The Pig's eyes end at 5 64.77 4 (yaw -14.0, pitch -10.5); following, the camera keeps its first offset
        String out = play(false, "/sv track @a 4 64 0 Pig 0 1 5 false false", "wait 1", "/sv track @a 4 64 0 Pig 0 1 5 false true", "wait 1");
        // In fixed mode the camera stays at 4 64 0 and eases partway toward the pig's yaw.
        assertTrue(out.contains("camera 4.00 64.00 0.00 yaw -12.6 pitch -10.6\nfov 70.0\nforward blocked\n"), out);
        // In follow mode the camera moves with the pig and keeps its first offset from the pig's
        // eyes.
        assertTrue(out.contains("camera 4.95 64.00 0.00 yaw -14.7 pitch -10.5\n"), out);
    }
}
