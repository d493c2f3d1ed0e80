/*
 * Drives the title menu and the level select with key and pointer events on the running MIDlet. It
 * checks screenId, the strings painted, and the sounds and store requests that PhoneTest records.
 * It also checks the level locks kept through Storage. Each test starts on the title: the setup
 * switches to the menu state, waits until the loading slide has parked, then clears the recorded
 * requests.
 */
package MyGame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class MenuTest extends PhoneTest {

    @Before
    public void backToTitle() throws Exception {
        midlet.Display(GameAssets.STATE_MENU, MainMenu2.exitKey);
        waitForScreen(MainMenu2.class, GameAssets.STATE_MENU);
        platformRequests.clear();
    }

    /**
     * Where the highlight's centre comes to rest. icon is the smaller screen side divided by the
     * level count; e.g. 240x320 with 3 levels gives icon 80 and rest 80 + (240 - 80) / 2 = 160.
     */
    static int restX() {
        int icon = Math.min(GameAssets.screenWidth, GameAssets.screenHeight) / LevelManager.levelCount;
        return icon + (GameAssets.screenWidth - icon) / 2;
    }

    /**
     * Taps x 1 at the middle of row level, in a column of levelCount icons centred vertically;
     * e.g. height 320, icon 80, 3 levels: 160 - 120 + 2 * 80 + 40 = 240 for level index 2.
     */
    static void tapLevelIcon(int level) {
        int icon = Math.min(GameAssets.screenWidth, GameAssets.screenHeight) / LevelManager.levelCount;
        midlet.menu.pointerPressed(1, GameAssets.screenHeight / 2 - icon * LevelManager.levelCount / 2 + level * icon + icon / 2);
    }

    @Test
    public void playOpensTheLevelSelectWithLevelOneSlidingIn() {
        midlet.menu.keyReleased(-5);
        assertEquals(1, MainMenu2.screenId);
        // The highlight starts past the right edge, and each updateMenu slides it left.
        assertTrue(centreOf("UNLOCKED") > GameAssets.screenWidth);
        waitFor("the highlight to slide in", () -> centreOf("UNLOCKED") <= restX());
        // Back returns to the title, so a tap in the middle hits PLAY again and reopens the level
        // select.
        midlet.menu.keyReleased(-7);
        midlet.menu.pointerPressed(GameAssets.screenWidth / 2, GameAssets.screenHeight / 2);
        assertEquals(1, MainMenu2.screenId);
    }

    @Test
    public void soundSwitchesOffAndOnOnTheTitle() {
        // Key -6 turns the sound off, so playSound records no player call; a tap at the
        // bottom-left corner, inside the sound label's width, turns it back on.
        midlet.menu.keyReleased(-6);
        assertTrue(texts().containsKey("SOUND OFF"));
        sounds.clear();
        midlet.sound.playSound(1);
        assertEquals(Arrays.asList(), sounds);
        midlet.menu.pointerPressed(1, GameAssets.screenHeight - 1);
        assertTrue(texts().containsKey("SOUND ON"));
        midlet.sound.playSound(1);
        assertEquals(Arrays.asList("musicPlayer.start"), sounds);
    }

    @Test
    public void browsingWrapsOverTheLevelsAndMoreFunShowingTheLocks() {
        // Lock keys are zero-based: level_lock1 holds level 2's lock, where "0" shows its goal of
        // 6000 m, and level_lock2 "1" shows level 3 as UNLOCKED.
        Storage.write("level_lock1", "0");
        Storage.write("level_lock2", "1");
        midlet.menu.keyReleased(-5);
        List<String> shown = new ArrayList<String>(texts().keySet());
        // -1 moves up and -2 down over four entries, levels 1 to 3 and MORE FUN, wrapping at both
        // ends.
        for (int key : new int[] {-1, -1, -1, -2, -2, -2, -2}) {
            midlet.menu.keyPressed(key);
            shown.addAll(texts().keySet());
        }
        // Level 1, up to MORE FUN, level 3, level 2; down to level 3, MORE FUN, level 1, level 2
        assertEquals(Arrays.asList("UNLOCKED", "MORE FUN", "UNLOCKED", "6000 m", "UNLOCKED", "MORE FUN", "UNLOCKED", "6000 m"),
                shown);
        tapLevelIcon(2);
        assertTrue(texts().containsKey("UNLOCKED"));
        // Back, then PLAY, reopens the level select, which reads the cleared lock, so level 3 now
        // shows its goal.
        Storage.write("level_lock2", "");
        midlet.menu.keyReleased(-7);
        midlet.menu.keyReleased(-5);
        tapLevelIcon(2);
        assertTrue(texts().containsKey("12000 m"));
    }

    @Test
    public void anUnlockedLevelStartsTheGameAndALockedOneDoesNothing() throws Exception {
        // Level 2 is unlocked and level 3 locked; two ups from level 1 reach level 3, where fire
        // leaves both the menu state and the level select unchanged.
        Storage.write("level_lock1", "1");
        Storage.write("level_lock2", "0");
        midlet.menu.keyReleased(-5);
        midlet.menu.keyPressed(-1);
        midlet.menu.keyPressed(-1);
        midlet.menu.keyReleased(-5);
        assertEquals(GameAssets.STATE_MENU, GameAssets.gameState);
        assertEquals(1, MainMenu2.screenId);
        // One more up lands on level 2, the unlocked one.
        midlet.menu.keyPressed(-1);
        waitFor("the highlight to slide in", () -> centreOf("UNLOCKED") <= restX());
        // The lowest row of the highlight, which paint centres on the screen
        midlet.menu.pointerPressed(restX(), (GameAssets.screenHeight + Math.min(GameAssets.screenWidth, GameAssets.screenHeight) / 2) / 2 - 1);
        // currentLevel is zero-based, so 1 is level 2, and the switch to the game goes through the
        // loading canvas.
        assertEquals(1, LevelManager.currentLevel);
        assertEquals(GameAssets.STATE_GAME, ScreenCanvas.transitionTarget);
        waitForScreen(GameScreen2.class, GameAssets.STATE_GAME);
        assertNotNull(midlet.game.playScreen.player.sprite);
    }

    @Test
    public void moreFunAsksThePhoneToOpenTheStoreLink() {
        // One up from level 1 reaches MORE FUN; fire asks the phone to open the store link and
        // stays in the menu.
        midlet.menu.keyReleased(-5);
        midlet.menu.keyPressed(-1);
        midlet.menu.keyReleased(-5);
        assertEquals(Arrays.asList("http://apps.example/more"), platformRequests);
        assertEquals(GameAssets.STATE_MENU, GameAssets.gameState);
    }

    @Test
    public void backReturnsToTheTitle() {
        midlet.menu.keyReleased(-5);
        midlet.menu.keyReleased(-7);
        assertEquals(0, MainMenu2.screenId);
        assertTrue(texts().containsKey("PLAY"));
        midlet.menu.keyReleased(-5);
        // In the level select, a bottom-right tap also goes back to the title.
        midlet.menu.pointerPressed(GameAssets.screenWidth - 1, GameAssets.screenHeight - 1);
        assertEquals(0, MainMenu2.screenId);
    }

    @Test
    public void levelLocksLoadAndUnlockThroughStorage() {
        // Level 1 reads as unlocked even with "0" stored; " 1 " unlocks level 2, so spaces are
        // trimmed, and "yes" leaves level 3 locked.
        Storage.write("level_lock0", "0");
        Storage.write("level_lock1", " 1 ");
        Storage.write("level_lock2", "yes");
        LevelManager.loadLevelLocks();
        assertArrayEquals(new int[] {1, 1, 0}, LevelManager.levelUnlocked);
        // unlockLevel(i) unlocks the level after i, both in memory and under level_lock i+1.
        LevelManager.unlockLevel(1);
        assertEquals("1", Storage.read("level_lock2"));
        assertEquals(1, LevelManager.levelUnlocked[2]);
        // The last level has no successor
        LevelManager.unlockLevel(2);
        assertEquals("", Storage.read("level_lock3"));
    }

    @Test
    public void storageReadsBackTheLastValueWritten() {
        // A key never written reads as the default; the second write replaces record 1 rather than
        // adding one.
        assertEquals("", Storage.read("neverWritten"));
        Storage.write("highScore", "12");
        Storage.write("highScore", "345");
        assertEquals("345", Storage.read("highScore"));
    }
}
