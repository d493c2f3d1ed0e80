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

    public void resume(Displayable screen) {
        if (screen != null) {
            Display.getDisplay((MIDlet) listener).setCurrent(screen);
        }
    }

    public void exit() {
        ((MIDlet) listener).notifyDestroyed();
    }
}
