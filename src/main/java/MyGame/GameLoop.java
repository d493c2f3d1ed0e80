/*
 * Runs the game's update loop on its own thread, which the constructor starts after storing the
 * three screens and setting a 100 ms frame delay. Each tick dispatches on GameAssets.gameState to
 * the menu, the game or the sliding transition, then sleeps for GameAssets.frameDelay, which
 * ScoreBoard shortens as the score rises.
 */
package MyGame;

public final class GameLoop implements Runnable {

    private MainMenu2 menu;
    private GameScreen2 game;
    private ScreenCanvas scroller;

    public GameLoop(MainMenu2 m, GameScreen2 mc, ScreenCanvas sc) {
        menu = m;
        game = mc;
        scroller = sc;
        GameAssets.frameDelay = 100;
        new Thread(this).start();
    }

    public final void run() {
        while (true) {
            if (GameAssets.gameState == GameAssets.STATE_MENU) {
                menu.updateMenu();
            } else if (GameAssets.gameState == GameAssets.STATE_GAME) {
                game.updateState();
            } else if (GameAssets.gameState == GameAssets.STATE_SCROLL) {
                // When slideX reaches a quarter of the width, the target is prepared (menu reset
                // or game resources loaded) and slideX jumps to width - 20. The next check then
                // matches on the same tick: it hands the menu menuKey or shows the game, and sets
                // slideX to 10. At width 240 this goes 60, 220, 10.
                if (scroller.slideX == GameAssets.screenWidth / 4) {
                    scroller.slideX = GameAssets.screenWidth / 2;
                    if (ScreenCanvas.transitionTarget == GameAssets.STATE_MENU) {
                        scroller.main.menu.reset();
                    } else if (ScreenCanvas.transitionTarget == GameAssets.STATE_GAME) {
                        scroller.main.game.loadResources();
                    }
                    scroller.slideX = GameAssets.screenWidth - 20;
                }
                if (scroller.slideX == GameAssets.screenWidth - 20) {
                    if (ScreenCanvas.transitionTarget == GameAssets.STATE_MENU) {
                        scroller.main.menu.keyPressed(ScreenCanvas.menuKey);
                    } else if (ScreenCanvas.transitionTarget == GameAssets.STATE_GAME) {
                        scroller.main.game.showScreen();
                    }
                    scroller.slideX = 10;
                }
            }

            try {
                Thread.sleep(GameAssets.frameDelay);
            } catch (Exception e) {
            }
        }
    }
}
