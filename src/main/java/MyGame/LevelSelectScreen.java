/*
 * Shows the level chooser: a vertically centered column of level icons on the left, a large
 * highlight of the chosen entry that slides in from the right edge, and a button that reports the
 * entry's lock state. loadImages must run before reset, paint or pointerPressed, since they read
 * the scaled icon sizes. reset, moveSelection and column taps all park scrollX just past the right
 * edge, and scrollLeft steps it back toward the middle of the area beside the column. The
 * selection covers each level index plus one extra entry at index levelCount, which opens an
 * advertisement instead of a level.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.AdBanner;

public final class LevelSelectScreen {

    private midMain midlet;
    /**
     * Ranges from 0 to levelCount inclusive; levelCount itself is the extra entry, which has no
     * icons of its own.
     */
    private int selectedLevel = 0;
    /**
     * Horizontal center shared by the highlight icon, the button, its text and the lock icons, so
     * they slide together.
     */
    private int scrollX;

    // Level square icons
    private Image[] levelIcons = new Image[LevelManager.levelCount];
    private Image fadeIcon;
    private Image[] highlightIcons = new Image[LevelManager.levelCount];
    // Level selector button icons
    private Image[] buttonIcons = new Image[LevelManager.levelCount];
    /**
     * Static, so all instances share it; its one frame is the whole lock image, painted twice per
     * locked level.
     */
    private static Sprite lockSprite;

    /**
     * Only the last name is ever drawn, for the extra entry; level entries show a distance or
     * UNLOCKED instead.
     */
    private static String[] levelNames = {"LEVEL 1", "LEVEL 2", "LEVEL 3", "LEVEL 4", "LEVEL 5", "MORE FUN"};

    public LevelSelectScreen(MainMenu2 menu) {
        this.midlet = menu.midlet;
    }

    public final void loadImages() {
        try {
            // Uses the shorter screen side so the column of levelCount icons, each size /
            // levelCount tall, fits within it.
            int size = GameAssets.screenHeight > GameAssets.screenWidth ? GameAssets.screenWidth : GameAssets.screenHeight;

            for (int i = 0; i < LevelManager.levelCount; i++) {
                levelIcons[i] = GameAssets.scaleImage(Image.createImage("/page3/level/square" + i + ".png"), (int) size / LevelManager.levelCount, (int) size / LevelManager.levelCount);
                highlightIcons[i] = GameAssets.scaleImage(Image.createImage("/page3/level/square" + i + ".png"), (int) (size * 0.5), (int) (size * 0.5));
                // Buttons are scaled to GameAssets.buttonImage so text and lock positions computed
                // from that image line up with them.
                buttonIcons[i] = GameAssets.scaleImage(Image.createImage("/reusable/button" + i + ".png"), GameAssets.buttonImage.getWidth(),
                        GameAssets.buttonImage.getHeight());

            }
            fadeIcon = GameAssets.scaleImage(Image.createImage("/reusable/fade.png"), (int) size / LevelManager.levelCount, (int) size / LevelManager.levelCount);
            Image lockImage = GameAssets.scaleImage(Image.createImage("/reusable/lock.png"), (int) (GameAssets.buttonImage.getHeight()),
                    (int) (GameAssets.buttonImage.getHeight()));
            lockSprite = new Sprite(lockImage, lockImage.getWidth(), lockImage.getHeight());

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void unloadImages() {
        for (int i = 0; i < LevelManager.levelCount; i++) {
            levelIcons[i] = null;
            highlightIcons[i] = null;
            buttonIcons[i] = null;
        }
        fadeIcon = null;
        lockSprite = null;
    }

    public final void reset() {
        selectedLevel = 0; // Set the selected level
        // Puts the highlight just past the right edge: with width 240 and a 120 pixel highlight,
        // scrollX is 300 and its left edge is exactly 240.
        scrollX = GameAssets.screenWidth + (highlightIcons[0].getWidth() / 2);
        // Read the level unlock status
        LevelManager.loadLevelLocks();
    }

    protected final void paint(Graphics g) {
        // Clear the canvas and draw the menu background
        g.setColor(0);
        g.fillRect(0, 0, GameAssets.screenWidth, GameAssets.screenHeight);
        g.drawImage(midlet.menu.backgroundImage, GameAssets.screenWidth / 2, GameAssets.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
        // Draw the overlay image
        g.drawImage(GameAssets.fadeImage, GameAssets.screenWidth / 2, GameAssets.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
        // Draw white color
        g.setColor(0x00ffffff);
        // Draw the level icons
        int y = (LevelManager.levelCount / 2) * levelIcons[0].getHeight();
        // Adds half an icon for odd counts so the column is centered: 5 icons 40 tall give 2 * 40
        // + 20 = 100, so the first icon sits at screenHeight / 2 - 100.
        if (LevelManager.levelCount % 2 != 0) {
            y += levelIcons[0].getHeight() / 2;
        }
        y = GameAssets.screenHeight / 2 - y;
        for (int i = 0; i < LevelManager.levelCount; i++) {
            g.drawImage(levelIcons[i], 0, y, Graphics.LEFT | Graphics.TOP);
            // When the extra entry is selected no index matches, so every icon is faded.
            if (this.selectedLevel != i) {
                g.drawImage(fadeIcon, 0, y, Graphics.LEFT | Graphics.TOP);
            }
            y += levelIcons[0].getHeight();
        }
        // Draw the selected level icon with center, horizontal scroll
        if (this.selectedLevel < LevelManager.levelCount) {
            g.drawImage(highlightIcons[this.selectedLevel], this.scrollX, GameAssets.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
        }
        // Draw the level button; the extra entry has none of its own and takes the menu button
        g.drawImage(this.selectedLevel < LevelManager.levelCount ? buttonIcons[this.selectedLevel] : GameAssets.buttonImage, this.scrollX, (2 * GameAssets.margin), Graphics.TOP | Graphics.HCENTER);
        g.setColor(0, 0, 0);
        g.setFont(GameAssets.menuFont);
        if (this.selectedLevel == LevelManager.levelCount) {
            g.drawString(levelNames[levelNames.length - 1], this.scrollX - (GameAssets.menuFont.stringWidth(levelNames[levelNames.length - 1]) / 2),
                    (2 * GameAssets.margin) + (GameAssets.buttonImage.getHeight() / 2) - (GameAssets.menuFont.getHeight() / 2), Graphics.LEFT | Graphics.TOP);
        }
        if (this.selectedLevel < LevelManager.levelCount) {
            // A value of 0 means locked; selectLevel needs exactly 1 to start a level.
            if (LevelManager.levelUnlocked[this.selectedLevel] == 0) {
                // Draw the lock icons on the left and right level select buttons
                lockSprite.setFrame(0);
                lockSprite.setPosition(this.scrollX - (GameAssets.buttonImage.getWidth() / 2) - (lockSprite.getWidth() / 2), 2 * GameAssets.margin);
                lockSprite.paint(g);
                lockSprite.setPosition(this.scrollX + (GameAssets.buttonImage.getWidth() / 2) - (lockSprite.getWidth() / 2), 2 * GameAssets.margin);
                lockSprite.paint(g);
            }
            int levelDistance;
            // Locked levels show 6000 m per index, so index 2 shows 12000 m and index 0 shows 0 m.
            levelDistance = this.selectedLevel * 6000;
            g.setColor(0, 0, 0);
            if (LevelManager.levelUnlocked[this.selectedLevel] == 0) {
                g.drawString("" + levelDistance + " m", this.scrollX - (GameAssets.menuFont.stringWidth("" + levelDistance + " m") / 2),
                        (2 * GameAssets.margin) + (GameAssets.buttonImage.getHeight() / 2) - (GameAssets.menuFont.getHeight() / 2), Graphics.LEFT | Graphics.TOP);
            } else {
                g.drawString("UNLOCKED", this.scrollX - (GameAssets.menuFont.stringWidth("UNLOCKED") / 2),
                        (2 * GameAssets.margin) + (GameAssets.buttonImage.getHeight() / 2) - (GameAssets.menuFont.getHeight() / 2), Graphics.LEFT | Graphics.TOP);
            }
        }
        // Draw the back command
        g.drawImage(GameAssets.backImage, GameAssets.screenWidth, GameAssets.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
        // The banner sits right of the column at the top, and moves to the vertical middle while
        // the extra entry is selected.
        if (AdBanner.bannerImage != null) {
            if (this.selectedLevel != LevelManager.levelCount) {
                g.drawImage(AdBanner.bannerImage, levelIcons[0].getWidth(), 0, Graphics.LEFT | Graphics.TOP);
            } else {
                g.drawImage(AdBanner.bannerImage, levelIcons[0].getWidth(), GameAssets.screenHeight / 2, Graphics.LEFT | Graphics.VCENTER);
            }
        } else {
            if (this.selectedLevel != LevelManager.levelCount) {
                g.drawImage(GameAssets.adsImage, levelIcons[0].getWidth(), 0, Graphics.LEFT | Graphics.TOP);
            } else {
                g.drawImage(GameAssets.adsImage, levelIcons[0].getWidth(), GameAssets.screenHeight / 2, Graphics.LEFT | Graphics.VCENTER);
            }
        }
    }

    public final void keyPressed(int keyCode) {
        switch (keyCode) {
            case -7:
                return;
            case -6:
                return;
            case -2: {
                // Down steps forward and wraps from the extra entry back to 0, giving a cycle of
                // levelCount + 1 entries.
                moveSelection(LevelManager.levelCount, 0, 1);
            }
            break;
            case -1: {
                // Up steps backward and wraps from 0 to the extra entry.
                moveSelection(0, LevelManager.levelCount, -1);
            }
            return;
            default:
                break;
        }
    }

    public final void keyReleased(int keyCode) {
        switch (keyCode) {
            case -7:
                // Back acts on release by setting MainMenu2.screenId to 0.
                MainMenu2.screenId = 0;
                return;
            case -6:
                return;
            case -5:
                // Select acts on release, not on press.
                selectLevel();
                break;
            case -4:
                return;
            case -3:
                return;
            case -2:
                return;
            case -1:
                return;
            default:
                break;
        }
    }

    private void selectLevel() {
        if (selectedLevel < LevelManager.levelCount) {
            // Locked levels are ignored without feedback.
            if (LevelManager.levelUnlocked[selectedLevel] == 1) {
                LevelManager.setCurrentLevel(selectedLevel);
                midlet.Display(GameAssets.STATE_GAME, GameScreen2.STATE_RUN);
            }
        } else {
            midlet.Advertisement();
        }
    }

    protected final void pointerPressed(int x, int y) {
        // Repeats the top position used by paint so hit rows match the drawn icons.
        int iconY = (LevelManager.levelCount / 2) * levelIcons[0].getHeight();
        if (LevelManager.levelCount % 2 != 0) {
            iconY += levelIcons[0].getHeight() / 2;
        }
        iconY = (GameAssets.screenHeight / 2) - iconY;

        for (int i = 0; i < LevelManager.levelCount; i++) {
            if (x < levelIcons[0].getWidth()) {
                // Comparisons are strict, so a touch on a boundary between two icons selects
                // neither.
                if (iconY < y && iconY + levelIcons[0].getHeight() > y) {
                    selectedLevel = i;
                    // Restarts the slide; the highlight's left edge becomes screenWidth, so this
                    // same tap cannot pass the highlight test below.
                    scrollX = GameAssets.screenWidth + (highlightIcons[0].getWidth() / 2);
                }
            }
            iconY += levelIcons[0].getHeight();
        }
        // The back corner is tested before the highlight and banner areas, so it wins where they
        // overlap.
        if (x > GameAssets.screenWidth - GameAssets.backImage.getWidth() && y > GameAssets.screenHeight - GameAssets.backImage.getHeight()) {
            MainMenu2.screenId = 0;
        } else if (x > scrollX - (highlightIcons[0].getWidth() / 2) && x < scrollX + (highlightIcons[0].getWidth() / 2)
                && y > (GameAssets.screenHeight - highlightIcons[0].getHeight()) / 2 && y < (GameAssets.screenHeight + highlightIcons[0].getHeight()) / 2) {
            selectLevel();
        } else if (AdBanner.bannerImage != null) {
            // The ad area is everything right of the icon column and above the banner's height.
            if (x > levelIcons[0].getWidth() && y < AdBanner.bannerImage.getHeight()) {
                midlet.Advertisement();
            }
        } else {
            if (x > levelIcons[0].getWidth() && y < GameAssets.adsImage.getHeight()) {
                midlet.Advertisement();
            }
        }
    }

    /**
     * Moves the level selector
     *
     * @param endValue selection at which the sequence wraps around
     * @param jumpValue selection to jump to when at the end of the sequence
     * @param direction direction of sequence
     */
    private void moveSelection(int endValue, int jumpValue, int direction) {
        if (selectedLevel == endValue) {
            selectedLevel = jumpValue;
        } else {
            selectedLevel = selectedLevel + direction;
        }
        // Any selection change restarts the slide-in from off screen.
        this.scrollX = GameAssets.screenWidth + (highlightIcons[0].getWidth() / 2);
    }

    public final void scrollLeft() {
        // Target is the middle of the area right of the column: width 240 and icons 40 wide give
        // 40 + 100 = 140.
        int maxScrollX = levelIcons[0].getWidth() + ((GameAssets.screenWidth - levelIcons[0].getWidth()) / 2);
        // Move scroller to left
        if (scrollX > maxScrollX) {
            // Steps 2% of the width per call, 4 pixels at width 240, so a start of 300 reaches 140
            // after 40 calls; a step that does not divide the distance stops just below the
            // target.
            scrollX -= (int) (GameAssets.screenWidth * 0.02);
        }
    }
}
