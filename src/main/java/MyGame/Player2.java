package MyGame;

import javax.microedition.lcdui.game.Sprite;

/**
 * The player's car. Frames 0, 1 and 2 stand, steer left and steer right; the sheet's second row
 * holds each pose crashed, frameStep frames on.
 */
public final class Player2 {
    public Sprite sprite;
    /**
     * x is the sprite's horizontal centre, y its top edge.
     */
    public int x, y;
    public int frameColumns = 3, frameRows = 2, frameStep = 3;

    public Player2(GameScreen2 gs) {
    }
}
