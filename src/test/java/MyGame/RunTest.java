/*
 * Plays runs of level 1 on the game screen with keys, taps and direct calls. It checks the phase
 * and state fields, the car's position and frames, the recorded sounds and store requests, and the
 * high score and level locks in Storage. Before each test the best is cleared, level 1 is set and
 * the switch into a run is awaited, so every test starts in the help phase. The recorded sounds
 * and requests are then emptied.
 */
package MyGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class RunTest extends PhoneTest {

    /**
     * The store link the MIDlet asks the phone to open from a banner or from MORE FUN.
     */
    static final String STORE = "http://apps.example/more";

    @Before
    public void startLevelOne() throws Exception {
        Storage.write("highScore", "");
        LevelManager.setCurrentLevel(0);
        midlet.Display(GameAssets.STATE_GAME, GameScreen2.STATE_RUN);
        waitForScreen(GameScreen2.class, GameAssets.STATE_GAME);
        sounds.clear();
        platformRequests.clear();
    }

    static Player2 car() {
        return midlet.game.playScreen.player;
    }

    /**
     * The label of the menu over the road, the last string painted.
     */
    static String menuLabel() {
        // texts keeps paint order, so the loop ends on the last string drawn.
        String label = null;
        for (String text : texts().keySet()) {
            label = text;
        }
        return label;
    }

    /**
     * No stored best reads as 0.
     */
    static int best() {
        String best = Storage.read("highScore");
        return best.equals("") ? 0 : Integer.parseInt(best);
    }

    @Test
    public void aRunStartsOnTheFirstKeyScoresAndSteers() {
        // The help phase: HudResources' first goal, wrapped, then the scores
        assertTrue(String.join("", texts().keySet()).startsWith("6000m to unlock next Car. HIGHEST"));
        // The first fire leaves the help phase for the loop phase and starts the music.
        midlet.game.keyReleased(-5);
        assertEquals(GameScreen.PHASE_LOOP, GameScreen.phase);
        assertEquals(Arrays.asList("musicPlayer.start"), sounds);
        // The run stores its best as it scores; by 50 points the frame delay, which falls as the
        // score rises, is at most 29.
        waitFor("50 points", () -> best() >= 50);
        assertTrue(GameAssets.frameDelay <= 29);
        int x = car().x;
        // Key -3 steers left while held; releasing it returns to frame 0, the standing pose.
        midlet.game.keyPressed(-3);
        waitFor("the car to steer left", () -> car().x < x);
        midlet.game.keyReleased(-3);
        assertEquals(0, car().sprite.getFrame());
        // A press in the right half steers right with frame 2; the release clears touchAction.
        midlet.game.pointerPressed(GameAssets.screenWidth * 3 / 4, GameAssets.screenHeight / 2);
        assertEquals(2, car().sprite.getFrame());
        int left = car().x;
        waitFor("the car to steer right", () -> car().x > left);
        midlet.game.pointerReleased(GameAssets.screenWidth * 3 / 4, GameAssets.screenHeight / 2);
        assertEquals(0, GameScreen.touchAction);
    }

    @Test
    public void leavingTheRoadCrashesAndShowsTheResultMenu() throws Exception {
        midlet.game.keyReleased(-5);
        // -4 steers the car off the road: the crash clears runnerReady, shows frame 2 + frameStep,
        // the steer-right pose crashed, plays the hit sound and stops the music.
        midlet.game.keyPressed(-4);
        waitFor("the crash", () -> !GameScreen2.runnerReady);
        waitFor("the crashed frame", () -> car().sprite.getFrame() == 2 + car().frameStep);
        assertTrue(sounds.containsAll(Arrays.asList("hitPlayer.start", "musicPlayer.stop")));
        waitFor("the result menu", () -> GameScreen2.state == GameScreen2.STATE_RESULT);
        // settle lets the phone handle the posted hide and show events before the screen and the
        // last label are checked.
        settle();
        assertTrue(current() instanceof GameScreen2);
        assertEquals("RESTART", menuLabel());
        // Fire on RESTART puts the run back in run state at phase 0.
        midlet.game.keyReleased(-5);
        settle();
        assertEquals(GameScreen2.STATE_RUN, GameScreen2.state);
        assertTrue(GameScreen2.runnerReady);
        assertEquals(0, GameScreen.phase);
    }

    @Test
    public void thePauseMenuCyclesAndActivatesItsEntries() throws Exception {
        midlet.game.keyReleased(-5);
        // -7 pauses the run and stops the music; fire on the entry first selected resumes it.
        midlet.game.keyPressed(-7);
        assertEquals(GameScreen2.STATE_PAUSE, GameScreen2.state);
        assertEquals(Arrays.asList("musicPlayer.start", "musicPlayer.stop"), sounds);
        midlet.game.keyReleased(-5);
        settle();
        assertEquals(GameScreen2.STATE_RUN, GameScreen2.state);
        assertEquals(0, GameScreen.phase);

        midlet.game.keyReleased(-5);
        // A press and release in the bottom-right corner, just above the margin, also pauses.
        midlet.game.pointerPressed(GameAssets.screenWidth - 1, GameAssets.screenHeight - GameAssets.margin - 1);
        midlet.game.pointerReleased(GameAssets.screenWidth - 1, GameAssets.screenHeight - GameAssets.margin - 1);
        assertEquals(GameScreen2.STATE_PAUSE, GameScreen2.state);
        List<String> labels = new ArrayList<String>();
        // Each down steps the selection on (EXIT, MORE FUN, RESTART) and up steps it back.
        for (int key : new int[] {-2, -2, -2, -1}) {
            midlet.game.keyPressed(key);
            labels.add(menuLabel());
        }
        assertEquals(Arrays.asList("EXIT", "MORE FUN", "RESTART", "MORE FUN"), labels);
        // Fire on MORE FUN asks for the store link.
        midlet.game.keyReleased(-5);
        assertEquals(Arrays.asList(STORE), platformRequests);
        midlet.game.keyPressed(-1);
        // The selector rests as the level select's highlight does, with 3 entries; e.g. 240x320
        // gives icon 80 and rest 160.
        int icon = Math.min(GameAssets.screenWidth, GameAssets.screenHeight) / 3;
        int rest = icon + (GameAssets.screenWidth - icon) / 2;
        waitFor("the selector to slide in", () -> centreOf("EXIT") <= rest);
        // A tap on the EXIT label, on the button above the selector
        midlet.game.pointerReleased(rest, 2 * GameAssets.margin + GameAssets.buttonImage.getHeight() / 2);
        waitForScreen(MainMenu2.class, GameAssets.STATE_MENU);
        assertEquals(GameAssets.STATE_MENU, ScreenCanvas.transitionTarget);
    }

    @Test
    public void bannersPauseTheRunAndOpenTheStoreLink() {
        midlet.game.keyReleased(-5);
        // Up selects a banner and pauses the run, so neither steering nor an update moves the car,
        // and fire opens the store link.
        midlet.game.keyPressed(-1);
        midlet.game.keyPressed(-3);
        int x = car().x;
        midlet.game.updateState();
        assertEquals(x, car().x);
        midlet.game.keyPressed(-5);
        assertEquals(Arrays.asList(STORE), platformRequests);
        // Up twice more reaches the other banner, then the play area again, restarting the music;
        // fire there opens nothing.
        midlet.game.keyPressed(-1);
        midlet.game.keyPressed(-1);
        assertEquals(Arrays.asList("musicPlayer.start", "musicPlayer.stop", "musicPlayer.stop", "musicPlayer.start"), sounds);
        midlet.game.keyPressed(-5);
        assertEquals(1, platformRequests.size());
        // A tap at the bottom middle hits a banner, which opens the link and leaves the run
        // paused.
        midlet.game.pointerPressed(GameAssets.screenWidth / 2, GameAssets.screenHeight - 1);
        assertEquals(Arrays.asList(STORE, STORE), platformRequests);
        assertEquals(GameScreen2.STATE_PAUSE, GameScreen2.state);
    }

    @Test
    public void selectionCyclesDownOverBothBannersAndBack() {
        midlet.game.keyReleased(-5);
        for (int i = 0; i < 3; i++) {
            midlet.game.keyPressed(-2);
            midlet.game.keyPressed(-5);
        }
        // Bottom banner, top banner, then the play area, where fire opens nothing
        assertEquals(Arrays.asList(STORE, STORE), platformRequests);
        assertEquals(Arrays.asList("musicPlayer.start", "musicPlayer.stop", "musicPlayer.stop", "musicPlayer.start"), sounds);
    }

    @Test
    public void rotatingAsksToTurnBackAndSendsTheRunToThePauseMenu() {
        midlet.game.keyReleased(-5);
        // Swapping width and height counts as a turn: paint shows only the request to turn back,
        // and the run pauses.
        midlet.game.sizeChanged(GameAssets.screenHeight, GameAssets.screenWidth);
        assertEquals(Collections.singleton("PLEASE CHANGE ROTATION"), texts().keySet());
        assertEquals(GameScreen2.STATE_PAUSE, GameScreen2.state);
        // While turned, this key and this update are ignored, which the final check on RESTART's
        // position proves.
        midlet.game.keyPressed(-2);
        midlet.game.updateState();
        midlet.game.sizeChanged(GameAssets.screenWidth, GameAssets.screenHeight);
        // Neither the key nor the update moved the menu: RESTART, still off the right edge
        assertTrue(texts().get("RESTART") > GameAssets.screenWidth - GameAssets.menuFont.stringWidth("RESTART"));
    }

    @Test
    public void scoreSpeedsUpDownToTheFloorAndUnlocksTheNextLevelAt6000() {
        // A ScoreBoard of its own over the same screen lets the score rise by one point per call
        // without the loop.
        ScoreBoard board = new ScoreBoard(midlet.game);
        board.loadHighScore();
        Storage.write("level_lock1", "0");
        // Level 2 is locked both in the store and in memory, so the unlock at 6000 shows in both.
        LevelManager.levelUnlocked[1] = 0;
        // Starting from 11, the delay drops to 10 at score 50 and stays at 10, the floor, up to
        // 5999.
        GameAssets.frameDelay = 11;
        for (int score = 1; score < 6000; score++) {
            board.updateScore();
            assertEquals(score < 50 ? 11 : 10, GameAssets.frameDelay);
        }
        assertEquals("0", Storage.read("level_lock1"));
        // The 6000th point unlocks level 2 and stores 6000 as the best.
        board.updateScore();
        assertEquals("1", Storage.read("level_lock1"));
        assertEquals(1, LevelManager.levelUnlocked[1]);
        assertEquals(6000, best());
    }

    @Test
    public void theRoadCrashesTheCarOnlyInTheLoopPhase() {
        // A second screen and road let updateScroll be called directly; runnerReady and phase are
        // static, so they are shared with the running game.
        GameScreen2 other = new GameScreen2(midlet);
        other.loadResources();
        RoadLayer road = new RoadLayer(other);
        road.loadImages();
        road.reset();
        Player2 car = other.playScreen.player;
        // Two screen widths to the right puts the car off the road: outside the loop phase
        // updateScroll leaves it alone, inside it crashes it to frame frameStep, the standing pose
        // crashed.
        car.sprite.setPosition(2 * GameAssets.screenWidth, 0);
        road.updateScroll();
        assertTrue(GameScreen2.runnerReady);
        GameScreen.phase = GameScreen.PHASE_LOOP;
        road.updateScroll();
        assertFalse(GameScreen2.runnerReady);
        assertEquals(car.frameStep, car.sprite.getFrame());
    }
}
