package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.AdBanner;

/**
 * Play screen: shows a help overlay (phase 0) until the first input, then runs the loop phase
 * where keys steer the player or cycle a selection between the two banners and the play area.
 */
public final class GameScreen {
    // What the up and down keys select, and the game over delay
    private static final int SELECT_NONE = 0;
    private static final int SELECT_TOP_BANNER = 1;
    private static final int SELECT_ROAD = 2;
    private static final int SELECT_BOTTOM_BANNER = 3;
    private int selection = SELECT_NONE;
    /**
     * Upper end of the selection cycle: top banner, play area, bottom banner.
     */
    private int selectionLimit = SELECT_BOTTOM_BANNER;
    /**
     * Converted to frames in update, e.g. 3000 / 100 ms gives 30 frames.
     */
    private static final int GAME_OVER_DELAY_MS = 3000;
    
    private GameScreen2 game;
    
    // Gameplay state flags
    private boolean paused;
    private int frameCounter;

    // Game entities
    private ScoreBoard hud;
    private RoadLayer background;
    public Player2 player;
    private HudResources helpPanel;

    // Player control movement directions
    public static int touchAction, MOVE_LEFT = 1, MOVE_RIGHT = 2;
    private static int MOVE_IDLE = 0;

    // Control icons
    private Image pauseIcon, helpIcon;

    // Game phase management
    public static int phase, PHASE_LOOP = 1;
    private static int PHASE_HELP = 0;

    // Player movement speed per frame
    private static final double PLAYER_MOVE_FRACTION = 0.02;
    public static int moveStep;

    public GameScreen(GameScreen2 game) {
        this.game = game;
        hud = new ScoreBoard(game);
        background = new RoadLayer(game);
        player = new Player2(game);
        helpPanel = new HudResources(game);

    }

    // Cycles the selection between the banners and the play area
    private void stepSelection(int endValue, int jumpValue, int direction) {
        // Wraps within the cycle: stepping down goes 1, 2, 3, 1 and stepping up goes 3, 2, 1, 3.
        // Only the play area selection unpauses and resumes sound; either banner pauses and stops
        // music.
        if (selection == endValue) {
            selection = jumpValue;
        } else {
            selection = selection + direction;
        }
        if (selection != SELECT_ROAD) {
            paused = true;
            game.midlet.sound.stopMusic(1);
        } else {
            paused = false;
            game.midlet.sound.playSound(1);
        }
    }

    /**
     * Each player sprite frame is scaled to a square of 10% of the width, e.g. 240 px wide gives
     * 24 px frames on a sheet frameColumns*24 by frameRows*24.
     */
    public final void loadImages() {

        try {
            // Getting content from storage
            pauseIcon = GameAssets.scaleImage(Image.createImage("/page3/play/pause.png"), GameAssets.margin, GameAssets.margin);
            helpIcon = GameAssets.scaleImage(Image.createImage("/page3/play/help.png"), GameAssets.screenWidth, GameAssets.screenWidth / 2);
            // An IOException from the pause icon, help icon or road skips every later image.
            background.loadImages();
            try {
                // The sheet name carries the current level, so the level must be set before this
                // runs; any failure here leaves the sprite unchanged and still loads the help
                // image.
                Image image = GameAssets.scaleImage(Image.createImage("/page3/play/player" + LevelManager.currentLevel + ".png"),
                        player.frameColumns * (int) (0.1 * GameAssets.screenWidth), player.frameRows * (int) (0.1 * GameAssets.screenWidth));
                player.sprite = new Sprite(image, image.getWidth() / player.frameColumns, image.getHeight() / player.frameRows);
            } catch (Exception e) {
            }
            try {
                helpPanel.backgroundImage = GameAssets.scaleImage(Image.createImage("/page3/play/helpAdvisor.png"),
                        (int) (GameAssets.screenWidth * 0.2), (int) (GameAssets.screenWidth * 0.2));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The help icon and help panel image are kept; loadImages must run again before reset or
     * paint, since both use the pause icon and the sprite.
     */
    public final void unloadImages() {
        pauseIcon = null;
        background.releaseImages();
        player.sprite = null;
    }

    /**
     * Needs player.sprite loaded. Starts in the help phase with the play area selected, so the
     * game is not paused, and centres the player.
     */
    public final void reset() {

        touchAction = MOVE_IDLE;
        phase = PHASE_HELP;
        frameCounter = 0;
        paused = false;
        selection = SELECT_ROAD;
        hud.loadHighScore();
        moveStep = (int) (GameAssets.screenWidth * PLAYER_MOVE_FRACTION);
        background.reset();
        player.sprite.setFrame(0);
        player.x = GameAssets.screenWidth / 2;
        helpPanel.font = GameAssets.defaultFont;
        helpPanel.messages = GameAssets.wrapText(helpPanel.unlockMessages[0], helpPanel.font);
    }

    public final void paint(Graphics g) {
        // Draw the frame
        drawFrame(g);
        // Draw the scores
        hud.drawScores(g);
    }

    private void drawFrame(Graphics g) {

        // Road first, so the player, banners and icons are drawn over it.
        background.paintRoad(g);

        // Place the player above the bottom banner
        if (AdBanner.bannerImage != null) {
            // The player's bottom edge sits on the bottom banner, e.g. 320 - 24 - 50 = 246; the
            // built-in ads image stands in when no banner is loaded.
            player.y = GameAssets.screenHeight - player.sprite.getHeight() - AdBanner.bannerImage.getHeight();
        } else {
            player.y = GameAssets.screenHeight - player.sprite.getHeight() - GameAssets.adsImage.getHeight();
        }
        // player.x is the sprite's horizontal centre.
        player.sprite.setPosition(player.x - player.sprite.getWidth() / 2, player.y);
        player.sprite.paint(g);

        // Draw the Banner Ads
        if (AdBanner.bannerImage != null) {

            // Highlight the selected banner
            if (selection == SELECT_TOP_BANNER) {
                // Draw the background of the ad
                g.setColor(0, 0, 255);
                // The highlight starts 5 px left of the banner and is 20 px wider, so it extends
                // 15 px past the right edge.
                g.fillRect(GameAssets.screenWidth / 2 - AdBanner.bannerImage.getWidth() / 2 - 5, 0, AdBanner.bannerImage.getWidth() + 20, AdBanner.bannerImage.getHeight() + 5);
            } else if (selection == SELECT_BOTTOM_BANNER) {
                // Draw the background of the ad
                g.setColor(0, 0, 255);

                g.fillRect(GameAssets.screenWidth / 2 - AdBanner.bannerImage.getWidth() / 2 - 5, GameAssets.screenHeight - AdBanner.bannerImage.getHeight() - 5,
                        AdBanner.bannerImage.getWidth() + 20, AdBanner.bannerImage.getHeight() + 20);
            }
            // Draw the ad at the center of the screen at the bottom of the screen
            g.drawImage(AdBanner.bannerImage, GameAssets.screenWidth / 2, GameAssets.screenHeight, Graphics.BOTTOM | Graphics.HCENTER);
            // Draw the ad at the center of the screen at the top of the screen
            g.drawImage(AdBanner.bannerImage, GameAssets.screenWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
        } else {
            // Highlight the selected banner
            if (selection == SELECT_TOP_BANNER) {
                // Draw the background of the ad
                g.setColor(0, 0, 255);

                g.fillRect(GameAssets.screenWidth / 2 - GameAssets.adsImage.getWidth() / 2 - 5, 0, GameAssets.adsImage.getWidth() + 20, GameAssets.adsImage.getHeight() + 5);
            } else if (selection == SELECT_BOTTOM_BANNER) {
                // Draw the background of the ad
                g.setColor(0, 0, 255);

                g.fillRect(GameAssets.screenWidth / 2 - GameAssets.adsImage.getWidth() / 2 - 5, GameAssets.screenHeight - GameAssets.adsImage.getHeight() - 5,
                        GameAssets.adsImage.getWidth() + 20, GameAssets.adsImage.getHeight() + 20);
            }
            // Draw the ad at the center of the screen at the bottom of the screen
            g.drawImage(GameAssets.adsImage, GameAssets.screenWidth / 2, GameAssets.screenHeight, Graphics.BOTTOM | Graphics.HCENTER);
            // Draw the ad at the center of the screen at the top of the screen
            g.drawImage(GameAssets.adsImage, GameAssets.screenWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
        }

        // Draw the commands
        // Draw the pause icon near the lower right corner of the screen
        g.drawImage(pauseIcon, GameAssets.screenWidth, GameAssets.screenHeight - pauseIcon.getHeight(), Graphics.BOTTOM | Graphics.RIGHT);

        // One spare line above and below the text, e.g. 3 lines at 12 px give a 60 px board,
        // placed just above the help icon.
        if (phase == PHASE_HELP) {
            // Draw the help button on the lower right corner of the screen
            g.drawImage(helpIcon, GameAssets.screenWidth, GameAssets.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
            // Draw the help message
            int helpHeight = (helpPanel.messages.length + 2) * helpPanel.font.getHeight();
            int y = GameAssets.screenHeight - helpHeight - helpIcon.getHeight();
            // Bottom anchored at y, so the image sits on top of the board.
            g.drawImage(helpPanel.backgroundImage, GameAssets.screenWidth, y, Graphics.BOTTOM | Graphics.RIGHT);
            // Draw the board of the help message
            g.setColor(255, 255, 255);
            g.fillRoundRect(0, y, GameAssets.screenWidth, helpHeight, 5, 5);
            g.setColor(0, 0, 0);
            // The 5 px inset leaves a white border round the black board.
            g.fillRoundRect(5, y + 5, GameAssets.screenWidth - 10, helpHeight - 10, 5, 5);
            // Draw the help message
            g.setColor(255, 255, 255);
            // Anchor 0 draws from the top left, so the first line starts one font height below the
            // board's top.
            y += helpPanel.font.getHeight();
            g.setFont(helpPanel.font);
            for (int i = 0; i < helpPanel.messages.length; i++) {
                g.drawString(helpPanel.messages[i], 10, y, 0);
                y += helpPanel.font.getHeight();
            }
        }
    }

    /**
     * Keys act only in the loop phase while the runner is ready; the first key press during help
     * is ignored and its release starts the loop.
     */
    public final void keyPressed(int keyCode) {
        if (GameScreen2.runnerReady && phase == PHASE_LOOP) {
            switch (keyCode) {
                case -7:
                    quitToMenu();
                    return;
                case -6:
                    return;
                case -5:
                    // Open the advertisement when a banner is selected
                    advertiseIfReady();
                    break;
                case -4: {
                    // Set the player to move right
                    touchAction = MOVE_RIGHT;
                    player.sprite.setFrame(2);
                }
                return;
                case -3: {
                    // Set the player to move left
                    touchAction = MOVE_LEFT;
                    player.sprite.setFrame(1);
                }
                return;
                case -2: {
                    stepSelection(selectionLimit, SELECT_TOP_BANNER, 1);
                }
                return;
                case -1: {
                    stepSelection(SELECT_TOP_BANNER, selectionLimit, -1);
                }
                return;
                default:
                    break;
            }
        }
    }

    /**
     * Releasing a steering key stops movement and shows the standing frame; any release outside
     * the loop phase starts it.
     */
    public final void keyReleased(int keyCode) {
        if (GameScreen2.runnerReady) {
            if (phase == PHASE_LOOP) {
                switch (keyCode) {
                    case -7:
                    case -6:
                    case -2:
                    case -1:
                        return;
                    case -4: {
                        touchAction = MOVE_IDLE;
                        player.sprite.setFrame(0);
                    }
                    return;
                    case -3: {
                        touchAction = MOVE_IDLE;
                        player.sprite.setFrame(0);
                    }
                    break;
                    default:
                        break;
                }
            } else {
                phase = PHASE_LOOP;
                game.midlet.sound.playSound(1);
            }
        }
    }

    /**
     * Only while a banner, not the play area, is selected.
     */
    private void advertiseIfReady() {
        if (selection == SELECT_TOP_BANNER || selection == SELECT_BOTTOM_BANNER) {
            game.midlet.Advertisement();
        }
    }

    /**
     * The first touch during help only starts the loop; after that, the left half of the screen
     * steers left and the right half steers right.
     */
    public final void pointerPressed(int x, int y) {

        if (phase == PHASE_LOOP) {

            if (x > GameAssets.screenWidth - pauseIcon.getWidth() && x < GameAssets.screenWidth && y > GameAssets.screenHeight - 2 * pauseIcon.getHeight() && y < GameAssets.screenHeight - pauseIcon.getHeight()) {
                // Touches on the pause area are handled on release
            } else if (x > GameAssets.screenWidth - pauseIcon.getWidth() && x < GameAssets.screenWidth && y > GameAssets.screenHeight - pauseIcon.getHeight()) {
                // Touch on the lower right corner opens the selected ad
                advertiseIfReady();
            } else if (y > GameAssets.screenHeight - GameAssets.adsImage.getHeight() || y < GameAssets.adsImage.getHeight()) {
                // Open the advertisement when the banner is touched
                game.midlet.Advertisement();
                // Touching either banner opens the ad and then leaves the screen as quitToMenu
                // does.
                quitToMenu();
            } else if (GameScreen2.runnerReady) {
                // Set the movement toward the left side
                if (x < GameAssets.screenWidth / 2) {
                    touchAction = MOVE_LEFT;
                } else {
                    // Set the movement toward the right side
                    touchAction = MOVE_RIGHT;
                }
                // Flip the frame
                if (x < GameAssets.screenWidth / 2) {
                    player.sprite.setFrame(1);
                } else {
                    // Flip the frame
                    player.sprite.setFrame(2);
                }

            }
        } else {
            phase = PHASE_LOOP;
            game.midlet.sound.playSound(1);
        }
    }

    /**
     * Movement always stops on release in the loop phase; a release on the pause area does the
     * same as quitToMenu.
     */
    public final void pointerReleased(int x, int y) {
        // Deal with the running phase
        if (phase == PHASE_LOOP) {
            // Test if the pause command near the right bottom corner is touched
            if (x > GameAssets.screenWidth - pauseIcon.getWidth() && x < GameAssets.screenWidth && y > GameAssets.screenHeight - 2 * pauseIcon.getHeight()
                    && y < GameAssets.screenHeight - pauseIcon.getHeight() && GameScreen2.runnerReady) {
                GameScreen2.state = GameScreen2.STATE_PAUSE;
                game.midlet.sound.stopMusic(1);
                game.midlet.full();
            } else if ((x > GameAssets.screenWidth - pauseIcon.getWidth() && x < GameAssets.screenWidth && y > GameAssets.screenHeight - pauseIcon.getHeight())
                    || (y > GameAssets.screenHeight - GameAssets.adsImage.getHeight() || y < GameAssets.adsImage.getHeight())) {
                // Touches on the command corner or the banners keep the frame
            } else if (GameScreen2.runnerReady) {
                // Show the standing frame
                player.sprite.setFrame(0);
            }
            // Set the movement to stand still
            touchAction = MOVE_IDLE;
        } else {
            // Start the running phase
            phase = PHASE_LOOP;
        }
    }

    public final void pointerDragged(int x, int y) {
        // Deal with the running phase
        if (phase == PHASE_LOOP) {
            if ((x <= GameAssets.screenWidth - pauseIcon.getWidth() || x >= GameAssets.screenWidth || y <= GameAssets.screenHeight - 2 * pauseIcon.getHeight()
                    || !GameScreen2.runnerReady) && (x <= GameAssets.screenWidth - pauseIcon.getWidth() || x >= GameAssets.screenWidth
                    || y <= GameAssets.screenHeight - pauseIcon.getHeight()) && GameScreen2.runnerReady) {
                // Drags are ignored while running
            }
        } else {
            // Start the running phase
            phase = PHASE_LOOP;
        }
    }

    /**
     * Sets GameScreen2 to STATE_PAUSE, stops music and may show the full screen ad.
     */
    public final void quitToMenu() {
        GameScreen2.state = GameScreen2.STATE_PAUSE;
        game.midlet.sound.stopMusic(1);
        game.midlet.full();
    }

    /**
     * Nothing moves while paused or during help. Once the runner is no longer ready, frames are
     * counted before the result screen; frameDelay must not be zero.
     */
    public final void update() {
        if (!paused && phase == PHASE_LOOP) {
            // Test if the game is over
            if (GameScreen2.runnerReady) {
                // update the score
                hud.updateScore();
                background.updateScroll();
                // Move the player
                if (touchAction == MOVE_LEFT) {
                    player.x -= moveStep;
                } else if (touchAction == MOVE_RIGHT) {
                    player.x += moveStep;
                }
            } else {
                // Number of frames in the game over delay
                int gameOverFrames = GAME_OVER_DELAY_MS / GameAssets.frameDelay;
                // Now the game is over, test the wait result
                if (frameCounter >= gameOverFrames) {
                    // Reset the frame counter
                    frameCounter = 0;
                    // Game Screen State Result
                    GameScreen2.state = GameScreen2.STATE_RESULT;
                    game.midlet.full();
                } else {
                    // Increase the time counter
                    frameCounter++;
                }
            }
        }
    }
}
