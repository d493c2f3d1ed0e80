package MyGame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Loading screen that midMain.Display shows while GameLoop swaps screens. GameLoop steps the swap
 * by slideX; transitionTarget is the screen to show next and menuKey the key replayed into the
 * menu.
 */
public final class ScreenCanvas extends Canvas {

    public midMain main;
    public int slideX;
    public static int transitionTarget, menuKey;

    public ScreenCanvas(midMain main) {
        this.main = main;
        setFullScreenMode(true);
    }

    protected final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameAssets.screenWidth, GameAssets.screenHeight);
        g.setColor(255, 255, 255);
        g.setFont(GameAssets.menuFont);
        g.drawString("LOADING", GameAssets.screenWidth / 2, GameAssets.screenHeight / 2, Graphics.BASELINE | Graphics.HCENTER);
    }
}
