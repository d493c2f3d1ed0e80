package MyGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the game twice, each time in a JVM of its own with record stores in files under one home
 * folder, as the run command keeps them.
 */
public class PersistenceTest {

    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void theHighScoreAndUnlockedLevelsLastBetweenStarts() throws Exception {
        // A new player: level 2 locked, no best yet; this start scores a run and unlocks level 2
        assertEquals(Arrays.asList("6000 m", ""), start("play"));
        List<String> seen = start("look");
        assertEquals("UNLOCKED", seen.get(0));
        assertTrue(Integer.parseInt(seen.get(1)) > 0);
    }

    List<String> start(String what) throws Exception {
        Process game = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djava.awt.headless=true",
                "-Duser.home=" + home.getRoot(), "-cp", System.getProperty("java.class.path"), getClass().getName(), what).start();
        List<String> seen = new ArrayList<String>();
        BufferedReader out = new BufferedReader(new InputStreamReader(game.getInputStream()));
        for (String line = out.readLine(); line != null; line = out.readLine()) {
            if (line.startsWith("SEEN ")) {
                seen.add(line.substring(5));
            }
        }
        assertEquals(0, game.waitFor());
        return seen;
    }

    /**
     * One start: prints level 2's label in the level select and the stored best, then with "play"
     * scores a run and unlocks level 2 as a score of 6000 does.
     */
    public static void main(String[] args) throws Exception {
        PhoneTest.start("file");
        PhoneTest.midlet.menu.keyReleased(-5);
        PhoneTest.midlet.menu.keyPressed(-2);
        System.out.println("SEEN " + PhoneTest.texts().keySet().iterator().next());
        System.out.println("SEEN " + Storage.read("highScore"));
        if (args[0].equals("play")) {
            PhoneTest.midlet.menu.keyPressed(-1);
            PhoneTest.midlet.menu.keyReleased(-5);
            PhoneTest.waitForScreen(GameScreen2.class, GameAssets.STATE_GAME);
            PhoneTest.midlet.game.keyReleased(-5);
            PhoneTest.waitFor("a best", () -> !Storage.read("highScore").equals(""));
            LevelManager.unlockLevel(0);
        }
        System.exit(0);
    }
}
