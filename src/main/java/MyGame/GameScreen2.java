/*
 * A full-screen canvas that switches among a game screen, a pause overlay and a result overlay by
 * the static state value, forwarding painting, keys, pointer events and per-tick updates to
 * whichever one matches. showScreen resets all three screens and enters STATE_RUN, and hideNotify
 * moves a running game to STATE_PAUSE. A rotated screen blocks input and updates and paints a
 * prompt instead. updateState is the per-tick entry point: it updates the active screen and then
 * forces a synchronous repaint. The static runnerReady flag is raised by showScreen and cleared by
 * RoadLayer during play.
 */
package MyGame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public final class GameScreen2 extends Canvas
{
    public midMain          midlet;
    public GameScreen       playScreen;
    public MainMenu         overlayScreen;
    private MainMenu        resultScreen;
    /**
     * Static, so every instance and other classes share one current state; it decides which screen
     * gets paint, input and update calls.
     */
    public static int       state;
    public static int       STATE_RUN = 1;
    public static int       STATE_PAUSE = 2;
    public static int       STATE_RESULT = 3;
    /**
     * Set true on each showScreen and cleared by RoadLayer.updateScroll; it already starts true
     * before any run.
     */
    public static boolean   runnerReady = true;
    
    public GameScreen2(final midMain midlet)
    {
        this.midlet = midlet;
        this.setFullScreenMode(true);
        this.playScreen = new GameScreen(this);
        this.overlayScreen = new MainMenu(this);
        this.resultScreen = new MainMenu(this);
    }
    
    /**
     * Only a size where both sides differ from the stored screen size counts as rotated.
     */
    protected final void sizeChanged(final int width, final int height)
    {
        if (width != GameAssets.screenWidth && height != GameAssets.screenHeight) {
            GameAssets.orientationOk = false;
            // Example: with a stored size of 240 by 320, a change to 320 by 240 clears
            // orientationOk and hands a running game to playScreen.quitToMenu, while a change to
            // 240 by 300 alters only the height and so still counts as upright.
            if (state == STATE_RUN)
                this.playScreen.quitToMenu();
        } else {
            GameAssets.orientationOk = true;
        }
    }
    
    public final void loadResources()
    {
        try
        {
            // Both calls share one try block, so if playScreen.loadImages throws,
            // overlayScreen.loadImages is skipped and the exception is only printed.
            this.playScreen.loadImages();
            this.overlayScreen.loadImages();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    public final void releaseResources()
    {
        this.playScreen.unloadImages();
        this.overlayScreen.unloadImages();
    }
    
    public final void showScreen()
    {
        GameAssets.gameState = GameAssets.STATE_GAME;
        runnerReady = true;
        this.playScreen.reset();
        this.overlayScreen.reset();
        this.resultScreen.reset();
        // The screens are reset before the state becomes STATE_RUN, so the first dispatch after
        // this call reaches a freshly reset playScreen.
        state = STATE_RUN;
        GameAssets.frameDelay = 30;
        // On RESTART the canvas is already current; setting it again makes the host call
        // hideNotify, which would send the new run to the pause menu
        if (Display.getDisplay(this.midlet).getCurrent() != this)
            Display.getDisplay(this.midlet).setCurrent(this);
    }
    
    protected final void paint(final Graphics g)
    {
        if (GameAssets.orientationOk)
        {
            // The white fill clears the previous frame over the stored screen size before the
            // active screen draws.
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, GameAssets.screenWidth, GameAssets.screenHeight);
            if (state == STATE_RUN)
            {
                this.playScreen.paint(g);
            } else if (state == STATE_PAUSE)
            {
                // In the pause and result states the game is drawn first so the overlay lands on
                // top of the last play view, which is no longer updated in these states.
                this.playScreen.paint(g);
                this.overlayScreen.paint(g);
            } else if (state == STATE_RESULT)
            {
                this.playScreen.paint(g);
                this.resultScreen.paint(g);
            }
        } else
        {
            // While rotated, input and updates are ignored, but repaints continue so this
            // prompt stays visible.
            g.setColor(0);
            // Here the live canvas size is filled, because the stored size no longer matches the
            // rotated display.
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(255, 255, 255);
            g.setFont(GameAssets.mediumBoldFont);
            // MIDP treats the anchor 0 passed to drawString below as TOP|LEFT, so the computed
            // coordinates place the text's top-left corner.
            final String message = "PLEASE CHANGE ROTATION";
            // Width and height are swapped to center the message on the rotated screen
            g.drawString(message,
                (GameAssets.screenHeight - GameAssets.mediumBoldFont.stringWidth(message)) / 2,
                (GameAssets.screenWidth - GameAssets.mediumBoldFont.getHeight()) / 2,
                0);
        }
    }
    
    protected final void keyPressed(final int keyCode)
    {
        if (GameAssets.orientationOk)
        {
            if (state == STATE_RUN)
                this.playScreen.keyPressed(keyCode);
            else if (state == STATE_PAUSE)
                this.overlayScreen.keyPressed(keyCode);
            else if (state == STATE_RESULT)
                this.resultScreen.keyPressed(keyCode);
        }
    }
    
    protected final void keyReleased(final int keyCode)
    {
        if (GameAssets.orientationOk)
        {
            if (state == STATE_RUN)
                this.playScreen.keyReleased(keyCode);
            else if (state == STATE_PAUSE)
                this.overlayScreen.keyReleased(keyCode);
            else if (state == STATE_RESULT)
                this.resultScreen.keyReleased(keyCode);
        }
    }
    
    protected final void pointerPressed(final int x, final int y)
    {
        // Presses and drags reach only the running game; the pause and result screens react to
        // releases alone.
        if (GameAssets.orientationOk && state == STATE_RUN)
            this.playScreen.pointerPressed(x, y);
    }
    
    protected final void pointerReleased(final int x, final int y)
    {
        if (GameAssets.orientationOk)
        {
            if (state == STATE_RUN)
                this.playScreen.pointerReleased(x, y);
            else if (state == STATE_PAUSE)
                this.overlayScreen.pointerReleased(x, y);
            else if (state == STATE_RESULT)
                this.resultScreen.pointerReleased(x, y);
        }
    }
    
    public final void pointerDragged(final int x, final int y)
    {
        if (GameAssets.orientationOk && state == STATE_RUN)
            this.playScreen.pointerDragged(x, y);
    }
    
    /**
     * Hiding the canvas while running moves it to the pause menu and stops music 1.
     */
    protected final void hideNotify()
    {
        super.hideNotify();
        if (state == STATE_RUN)
        {
            state = STATE_PAUSE;
            this.midlet.sound.stopMusic(1);
        }
    }
    
    protected final void showNotify()
    {
        // Becoming visible again does not resume play; the state stays STATE_PAUSE until another
        // call changes it.
        super.showNotify();
    }
    
    public final void updateState()
    {
        if (GameAssets.orientationOk)
        {
            // Only the active screen advances, and a rotated screen freezes every state.
            if (state == STATE_RUN)
                this.playScreen.update();
            else if (state == STATE_PAUSE)
                this.overlayScreen.update();
            else if (state == STATE_RESULT)
                this.resultScreen.update();
        }
        // serviceRepaints blocks until the pending paint has finished, so each tick's drawing
        // completes before the caller continues.
        repaint();
        serviceRepaints();
    }
}
