package MyGame;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.AdBanner;
import unnamed.AdController;
import unnamed.GameListener;

/**
 * MIDlet entry point: builds the menu, game screen, sound and canvas, and routes every ad request
 * and screen switch through Display, full and Advertisement.
 */
public class midMain extends MIDlet implements GameListener {

    MainMenu2 menu;
    GameScreen2 game;
    private ScreenCanvas canvas;
    public SoundManager sound;
    private AdBanner adBanner;
    private AdController adController;
    private String bannerAdId = "YOUR_BANNER_AD_ID", fullScreenAdId = "YOUR_FULLSCREEN_AD_ID", storeUrl = "http://apps.example/more";
    private Displayable currentScreen;
    private int screenId = 0;

    public midMain() {
        if (bannerAdId.length() > 0 && fullScreenAdId.length() > 0) {
        }
    }

    public void startApp() {
        adController = new AdController(this, fullScreenAdId);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        menu = null;
        notifyDestroyed();
    }

    /**
     * Order matters: margin must be set before images are loaded so they can scale to it, and the
     * menu and game must exist before the canvas and GameLoop, because Display reaches them
     * through canvas.main.
     */
    public void constructorMainApp() {
        adBanner = new AdBanner(this, bannerAdId);
        menu = new MainMenu2(this);
        // Margin is 10% of the screen height, e.g. 320 px high gives 32 px.
        GameAssets.margin = (int) (GameAssets.screenHeight * 0.1);
        GameAssets.loadImages();
        game = new GameScreen2(this);
        sound = new SoundManager(this);
        canvas = new ScreenCanvas(this);
        new GameLoop(menu, game, canvas);

    }

    public void startMainApp() {
        // The first switch shows screen 0 with menu key -1.
        Display(screenId, -1);
    }

    public void resumeMainApp() {
        // Returns to whatever screen full() last stored, which is null if full() has never chosen
        // one.
        adController.resume(currentScreen);
    }

    /**
     * Opens the banner ad when a banner image is loaded, otherwise asks the platform to open the
     * store link; a failing request is ignored.
     */
    public void Advertisement() {

        if (AdBanner.bannerImage != null) {
            adBanner.openAd();
        } else {
            try {
                platformRequest(storeUrl);
            } catch (Exception exception) {
            }
        }
    }

    /**
     * Screen switch: the static canvas state is written before the canvas is made current, and
     * both the menu and game images are released on every switch.
     */
    public void Display(int screenId, int menuKey) {
        this.screenId = screenId;
        GameAssets.gameState = GameAssets.STATE_SCROLL;
        ScreenCanvas.menuKey = menuKey;
        ScreenCanvas.transitionTarget = this.screenId;
        canvas.slideX = 10;
        GameAssets.frameDelay = 100;
        Display.getDisplay(canvas.main).setCurrent(canvas);
        canvas.main.menu.unloadImages();
        canvas.main.game.releaseResources();
        // The offset is 10 while the canvas is shown and the images are released, and only
        // afterwards becomes a quarter of the width (240 px wide gives 60).
        canvas.slideX = GameAssets.screenWidth / 4;
    }

    /**
     * Shows the full screen ad only while the screen is not rotated, first remembering the screen
     * to resume; a screenId matching none of the three keeps the previous one.
     */
    public void full() {
        if (GameAssets.orientationOk) {
            if (screenId == GameAssets.STATE_MENU) {
                currentScreen = menu;
            } else if (screenId == GameAssets.STATE_GAME) {
                currentScreen = game;
            } else if (screenId == GameAssets.STATE_SCROLL) {
                currentScreen = canvas;
            }
            adController.showAd();
        }
    }

    public void exitApp() {
        adController.exit();
    }

    public void beginApp() {
    }

}
