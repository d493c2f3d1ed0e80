/*
 * Holds three unlock-distance messages along with message, font and background image fields.
 */
package MyGame;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public final class HudResources {

    String[] unlockMessages = new String[]{
            "6000m to unlock next Car. ",
            "12000m to unlock next Car. ",
            "18000m to Win. "
    };
    String[] messages;
    Font font;
    Image backgroundImage;

    public HudResources(GameScreen2 gs) {
    }
}
