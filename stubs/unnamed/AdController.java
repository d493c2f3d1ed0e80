package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad SDK's full-screen ad controller, serving no ads: it builds and starts the
 * app at once, and an ad request resumes the app straight away.
 */
public class AdController {

    private GameListener listener;

    public AdController(GameListener listener, String adId) {
        this.listener = listener;
        listener.constructorMainApp();
        listener.startMainApp();
    }

    public void showAd() {
        listener.resumeMainApp();
    }

    /**
     * No ad was shown, so a screen that is still current stays as it is: making it current again
     * would make the host hide and show it.
     */
    public void resume(Displayable screen) {
        Display display = Display.getDisplay((MIDlet) listener);
        if (screen != null && display.getCurrent() != screen) {
            display.setCurrent(screen);
        }
    }

    public void exit() {
        ((MIDlet) listener).notifyDestroyed();
    }
}
