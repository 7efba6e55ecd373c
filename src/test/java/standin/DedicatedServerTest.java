package standin;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Its own JVM: Mixin's side is set once per JVM. */
class DedicatedServerTest {

    @Test
    void loadsWithoutTheClientAndSendsFromTheConsole() throws Exception {
        // 45 bytes is CameraPayload's size: three doubles, five floats and a boolean.
        assertTrue(GameTest.play(true, "/sv camera @a ~ ~10 ~ 0 90 100 1 1 false", "wait 1").endsWith("Dedicated server started\n-> Dev: scriptedvision:camera (45 bytes)\nSent camera to 1 player(s)\n"));
    }
}
