package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Title menu (screen 0) with PLAY, the sound switch and the back command, and the level select
 * (screen 1) on one full-screen canvas.
 */
public final class MainMenu2 extends Canvas {

    public midMain midlet;
    public Image backgroundImage;
    private LevelSelectScreen levelSelect;
    /**
     * 0 shows the title, 1 the level select; the level select's back command sets it to 0.
     */
    public static int screenId = 0;
    /**
     * The key MainMenu's EXIT hands to Display, which GameLoop replays into this menu; 0 is no
     * key.
     */
    public static int exitKey = 0;

    /**
     * The screen size is read here, so this must be built before any image is loaded.
     */
    public MainMenu2(midMain midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
        GameAssets.screenWidth = getWidth();
        GameAssets.screenHeight = getHeight();
        levelSelect = new LevelSelectScreen(this);
    }

    public final void reset() {
        try {
            backgroundImage = GameAssets.scaleImage(Image.createImage("/page2/background.png"), GameAssets.screenWidth, GameAssets.screenHeight);
        } catch (IOException e) {
            e.printStackTrace();
        }
        levelSelect.loadImages();
        screenId = 0;
        GameAssets.gameState = GameAssets.STATE_MENU;
        Display.getDisplay(midlet).setCurrent(this);
    }

    public final void unloadImages() {
        backgroundImage = null;
        levelSelect.unloadImages();
    }

    public final void updateMenu() {
        if (screenId == 1) {
            levelSelect.scrollLeft();
        }
        repaint();
        serviceRepaints();
    }

    protected final void paint(Graphics g) {
        if (screenId == 1) {
            levelSelect.paint(g);
            return;
        }
        g.setColor(0);
        g.fillRect(0, 0, GameAssets.screenWidth, GameAssets.screenHeight);
        g.drawImage(backgroundImage, GameAssets.screenWidth / 2, GameAssets.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
        // The PLAY button sits in the middle of the screen
        g.drawImage(GameAssets.buttonImage, GameAssets.screenWidth / 2, GameAssets.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
        g.setColor(255, 255, 255);
        g.setFont(GameAssets.menuFont);
        g.drawString("PLAY", GameAssets.screenWidth / 2, (GameAssets.screenHeight - GameAssets.menuFont.getHeight()) / 2, Graphics.TOP | Graphics.HCENTER);
        // The sound switch on the lower left, the back command on the lower right
        g.drawString(GameAssets.soundOn ? "SOUND ON" : "SOUND OFF", 0, GameAssets.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
        g.drawImage(GameAssets.backImage, GameAssets.screenWidth, GameAssets.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
    }

    protected final void keyPressed(int keyCode) {
        if (screenId == 1) {
            levelSelect.keyPressed(keyCode);
        }
    }

    /**
     * On the title, fire opens the level select, -6 switches the sound and -7 exits.
     */
    protected final void keyReleased(int keyCode) {
        if (screenId == 1) {
            levelSelect.keyReleased(keyCode);
        } else if (keyCode == -5) {
            levelSelect.reset();
            screenId = 1;
        } else if (keyCode == -6) {
            GameAssets.toggleSound();
        } else if (keyCode == -7) {
            midlet.exitApp();
        }
    }

    /**
     * Title taps must match the layout in paint.
     */
    protected final void pointerPressed(int x, int y) {
        if (screenId == 1) {
            levelSelect.pointerPressed(x, y);
        } else if (x > (GameAssets.screenWidth - GameAssets.buttonImage.getWidth()) / 2 && x < (GameAssets.screenWidth + GameAssets.buttonImage.getWidth()) / 2
                && y > (GameAssets.screenHeight - GameAssets.buttonImage.getHeight()) / 2 && y < (GameAssets.screenHeight + GameAssets.buttonImage.getHeight()) / 2) {
            levelSelect.reset();
            screenId = 1;
        } else if (x < GameAssets.menuFont.stringWidth("SOUND OFF") && y > GameAssets.screenHeight - GameAssets.backImage.getHeight()) {
            GameAssets.toggleSound();
        } else if (x > GameAssets.screenWidth - GameAssets.backImage.getWidth() && y > GameAssets.screenHeight - GameAssets.backImage.getHeight()) {
            midlet.exitApp();
        }
    }
}
