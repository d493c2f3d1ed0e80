/*
 * Drives an overlay menu made of a column of item icons on the left, a button showing the selected
 * label that slides in from the right edge, and an advertisement banner. selectedIndex runs from 0
 * to 2: 0 and 1 are the icons, and 2 is the banner entry "MORE FUN". Key presses and taps change
 * the selection, a key release or a tap on the button acts on it, and update animates the slide
 * each tick. Drawing, reset and hit testing read the images of game.overlayScreen, so loadImages
 * must have run on that object first.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdBanner;

public final class MainMenu {

    private midMain main;
    private GameScreen2 game;

    private int selectedIndex = 0;
    /**
     * Number of icon items; the selection can also equal itemCount, which stands for the banner
     * entry.
     */
    private int itemCount = 2;
    /**
     * Horizontal centre of the button and selector. reset, moveSelection and item taps place it
     * past the right edge, and update slides it back.
     */
    private int selectorX;

    // Item icons and selector images: entry 0 gives the size, items are drawn from 1..itemCount
    Image[] itemImages = new Image[itemCount + 1];
    Image[] selectorImages = new Image[itemCount + 1];
    Image dimImage;

    private static String[] menuLabels = new String[]{
            "RESTART",
            "EXIT",
            "MORE FUN"
    };

    public MainMenu(GameScreen2 gs) {
        game = gs;
        main = gs.midlet;
    }

    /**
     * Icons are a third of the shorter side and selectors half of it, e.g. 80 and 120 px at
     * 240x320; both come from the same file.
     */
    public final void loadImages() {
        try {
            int size = GameAssets.screenHeight > GameAssets.screenWidth ? GameAssets.screenWidth : GameAssets.screenHeight;
            for (int i = 0; i <= itemCount; i++) {
                Image image = Image.createImage("/page3/menu/item" + i + ".png");
                itemImages[i] = GameAssets.scaleImage(image, size / (itemCount + 1), size / (itemCount + 1));
                selectorImages[i] = GameAssets.scaleImage(image, size / 2, size / 2);
            }
            // The dim overlay is scaled to one icon, so paint can lay it exactly over an
            // unselected icon.
            dimImage = GameAssets.scaleImage(Image.createImage("/reusable/fade.png"), itemImages[0].getWidth(), itemImages[0].getHeight());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the image references; loadImages must run again before this object's images are drawn.
     */
    public final void unloadImages() {
        for (int i = 0; i <= itemCount; i++) {
            itemImages[i] = null;
            selectorImages[i] = null;
        }
        dimImage = null;
    }

    public final void reset() {
        selectedIndex = 0;
        // Starts the selector off the right edge so update can animate it in.
        selectorX = GameAssets.screenWidth + game.overlayScreen.selectorImages[0].getWidth() / 2;
    }

    protected final void paint(Graphics g) {
        g.drawImage(GameAssets.fadeImage, GameAssets.screenWidth / 2, GameAssets.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
        g.setColor(16777215);
        // halfColumn is half the icon column's height, which centres the column vertically: two
        // 80-pixel icons on a 320-pixel screen run from 80 to 240.
        int halfColumn = (itemCount / 2 * game.overlayScreen.itemImages[0].getHeight()) + (itemCount % 2 != 0 ? game.overlayScreen.itemImages[0].getHeight() / 2 : 0);
        int itemY = GameAssets.screenHeight / 2 - halfColumn;
        for (int t = 0; t < itemCount; t++) {
            g.drawImage(game.overlayScreen.itemImages[t + 1], 0, itemY, Graphics.TOP | Graphics.LEFT);

            // Only the selected icon is drawn undimmed; when the banner is selected, all icons are
            // dimmed.
            if (selectedIndex != t) {
                g.drawImage(game.overlayScreen.dimImage, 0, itemY, Graphics.TOP | Graphics.LEFT);
            }
            itemY = itemY + game.overlayScreen.itemImages[0].getHeight();
        }

        // The selector under the button is drawn only for an icon selection, using that icon's
        // image at selector size.
        if (selectedIndex != itemCount) {
            g.drawImage(game.overlayScreen.selectorImages[selectedIndex + 1], selectorX, 2 * GameAssets.margin + GameAssets.buttonImage.getHeight(), Graphics.TOP | Graphics.HCENTER);
        }

        g.drawImage(GameAssets.buttonImage, selectorX, 2 * GameAssets.margin, Graphics.TOP | Graphics.HCENTER);

        g.setColor(255, 255, 255);
        g.setFont(GameAssets.menuFont);

        // The label is centred on selectorX and vertically on the button, so it moves with the
        // slide.
        g.drawString(menuLabels[selectedIndex], selectorX - GameAssets.menuFont.stringWidth(menuLabels[selectedIndex]) / 2,
                2 * GameAssets.margin + GameAssets.buttonImage.getHeight() / 2 - GameAssets.menuFont.getHeight() / 2, Graphics.TOP | Graphics.LEFT);

        // The AdBanner image is used when present, otherwise GameAssets.adsImage; either one sits
        // right of the icons, at the top.
        if (AdBanner.adImage != null) {
            if (selectedIndex != itemCount) {
                g.drawImage(AdBanner.adImage, game.overlayScreen.itemImages[0].getWidth(), 0, Graphics.TOP | Graphics.LEFT);
            } else {
                // The banner moves to mid-screen when its entry is selected.
                g.drawImage(AdBanner.adImage, game.overlayScreen.itemImages[0].getWidth(), GameAssets.screenHeight / 2, Graphics.LEFT | Graphics.VCENTER);

            }
        } else if (selectedIndex != itemCount) {
            g.drawImage(GameAssets.adsImage, game.overlayScreen.itemImages[0].getWidth(), 0, Graphics.TOP | Graphics.LEFT);
        } else {
            g.drawImage(GameAssets.adsImage, game.overlayScreen.itemImages[0].getWidth(), GameAssets.screenHeight / 2, Graphics.LEFT | Graphics.VCENTER);
        }
    }

    public final void keyPressed(int keyCode) {
        // Codes -6 and -7 are ignored. -2 moves the selection down, wrapping from the banner entry
        // to 0, and -1 moves it up, wrapping from 0 to the banner entry. Other codes do nothing.
        switch (keyCode) {
            case -7:
                break;
            case -6:
                break;
            case -3:
            case -4:
            case -5:
            default:
                switch (keyCode) {
                    case -2:
                        moveSelection(itemCount, 0, 1);
                        break;
                    case -1:
                        moveSelection(0, itemCount, -1);
                        break;
                }
        }
    }

    public final void keyReleased(int keyCode) {
        // Only the release of code -5 activates the selection; -6 and -7 are ignored.
        switch (keyCode) {
            case -7:
            case -6:
                break;
            default:
                switch (keyCode) {
                    case -5:
                        activateSelection();
                        break;
                    case -1:
                }
        }
    }

    /**
     * Index 0 shows the game screen, 1 passes MainMenu2.exitKey to Display, and 2 opens the
     * advertisement.
     */
    private void activateSelection() {
        if (selectedIndex == 0) {
            game.showScreen();
        } else if (selectedIndex == 1) {
            game.midlet.Display(GameAssets.STATE_MENU, MainMenu2.exitKey);

        } else if (selectedIndex == 2) {
            main.Advertisement();
        }
    }

    protected final void pointerReleased(int x, int y) {
        int halfColumn = (itemCount / 2 * game.overlayScreen.itemImages[0].getHeight()) + (itemCount % 2 != 0 ? game.overlayScreen.itemImages[0].getHeight() / 2 : 0);
        int itemY = GameAssets.screenHeight / 2 - halfColumn;
        // A tap strictly inside an icon's band selects that icon without acting on it and restarts
        // the slide.
        for (int d = 0; d < itemCount; d++) {
            if (x < game.overlayScreen.itemImages[0].getWidth() &&
                    itemY < y && itemY + game.overlayScreen.itemImages[0].getHeight() > y) {
                selectedIndex = d;
                selectorX = GameAssets.screenWidth + game.overlayScreen.selectorImages[0].getWidth() / 2;
            }
            itemY = itemY + game.overlayScreen.itemImages[0].getHeight();
        }
        // A tap on the button or the selector below it, where paint draws them, activates.
        // Otherwise a tap right of the items and above the banner height opens the advertisement.
        if (x > selectorX - game.overlayScreen.selectorImages[0].getWidth() / 2 && x < selectorX + game.overlayScreen.selectorImages[0].getWidth() / 2
                && y > 2 * GameAssets.margin && y < 2 * GameAssets.margin + GameAssets.buttonImage.getHeight() + game.overlayScreen.selectorImages[0].getHeight()) {
            // Selecting an icon has just moved selectorX past the right edge, so a tap on an icon
            // cannot also reach this activation.
            activateSelection();
        } else if (AdBanner.adImage != null) {
            if (x > game.overlayScreen.itemImages[0].getWidth() && y < AdBanner.adImage.getHeight()) {
                main.Advertisement();
            }

        } else if (x > game.overlayScreen.itemImages[0].getWidth() && y < GameAssets.adsImage.getHeight()) {
            main.Advertisement();
        }
    }

    /**
     * When selectedIndex is endValue it jumps to jumpValue; otherwise it moves by direction.
     */
    private void moveSelection(int endValue, int jumpValue, int direction) {
        if (selectedIndex == endValue) {
            selectedIndex = jumpValue;
        } else {
            selectedIndex += direction;
        }
        // Each move restarts the slide from past the right edge.
        selectorX = GameAssets.screenWidth + game.overlayScreen.selectorImages[0].getWidth() / 2;
    }

    public final void update() {
        // stopX is the centre of the area right of the icons: 80-pixel icons on a 240-pixel screen
        // give 160.
        final int stopX = game.overlayScreen.itemImages[0].getWidth() + (GameAssets.screenWidth - game.overlayScreen.itemImages[0].getWidth()) / 2;

        if (selectorX > stopX) {
            // Steps by 2% of the width, truncated, which is 4 pixels at width 240, so from 300 the
            // button reaches 160 after 35 calls. It stops at the first position at or left of
            // stopX.
            selectorX = selectorX - (int) (0.02 * GameAssets.screenWidth);
        }
    }
}
