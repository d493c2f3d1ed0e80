/*
 * Checks the state right after PhoneTest's start: the first switch went to the menu through the
 * loading canvas with key -1, and the title is current in the menu state. It also checks that the
 * stored screen size matches the canvas and is positive.
 */
package MyGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends PhoneTest {

    @Test
    public void startShowsTheLoadingCanvasThenTheTitleMenu() {
        // startMainApp's switch went through the loading canvas to screen 0 with key -1
        assertEquals(GameAssets.STATE_MENU, ScreenCanvas.transitionTarget);
        assertEquals(-1, ScreenCanvas.menuKey);
        assertTrue(current() instanceof MainMenu2);
        assertEquals(GameAssets.STATE_MENU, GameAssets.gameState);
        assertEquals(0, MainMenu2.screenId);
        assertEquals(current().getWidth(), GameAssets.screenWidth);
        assertEquals(current().getHeight(), GameAssets.screenHeight);
        assertTrue(GameAssets.screenWidth > 0 && GameAssets.screenHeight > 0);
    }
}
