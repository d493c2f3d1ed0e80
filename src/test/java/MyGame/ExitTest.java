/*
 * Checks both ways the title menu ends the MIDlet: a tap on the bottom-right back image and key
 * -7.
 */
package MyGame;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ExitTest extends PhoneTest {

    @Test
    public void backOnTheTitleEndsTheMidlet() {
        midlet.menu.pointerPressed(GameAssets.screenWidth - 1, GameAssets.screenHeight - 1);
        assertTrue(destroyed);
        destroyed = false;
        midlet.menu.keyReleased(-7);
        assertTrue(destroyed);
    }
}
