package MyGame;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.app.Headless;

/**
 * Starts the game as the phone does, in MicroEmulator's headless host (one per test class), and
 * records the store links the MIDlet asks the phone to open, whether it ended, and its sounds.
 */
public abstract class PhoneTest {

    static midMain midlet;
    static final List<String> platformRequests = Collections.synchronizedList(new ArrayList<String>());
    static volatile boolean destroyed;
    static final List<String> sounds = Collections.synchronizedList(new ArrayList<String>());

    @BeforeClass
    public static void startPhone() throws Exception {
        start("memory");
    }

    /**
     * Starts the MIDlet with record stores in memory, or in files as the run command keeps them.
     */
    static void start(String recordStores) throws Exception {
        Headless.main(new String[] {"--rms", recordStores, "--appclassloader", "system", "MyGame.midMain"});
        final MicroEmulator host = MIDletBridge.getMicroEmulator();
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(host.getClass().getClassLoader(),
                new Class[] {MicroEmulator.class}, (proxy, method, args) -> {
                    if (method.getName().equals("platformRequest")) {
                        platformRequests.add((String) args[0]);
                        return false;
                    }
                    if (method.getName().equals("notifyDestroyed")) {
                        destroyed = true;
                        return null;
                    }
                    return method.invoke(host, args);
                }));
        midlet = (midMain) MIDletBridge.getCurrentMIDlet();
        recordSounds();
        waitForScreen(MainMenu2.class, GameAssets.STATE_MENU);
    }

    /**
     * Waits until GameLoop has shown the screen with its game state and parked the loading
     * canvas's slide, so that the next switch is not undone by the end of this one.
     */
    static void waitForScreen(Class<?> screen, int gameState) throws Exception {
        Field field = midMain.class.getDeclaredField("canvas");
        field.setAccessible(true);
        ScreenCanvas canvas = (ScreenCanvas) field.get(midlet);
        waitFor(screen.getSimpleName(), () -> screen.isInstance(current()) && GameAssets.gameState == gameState && canvas.slideX == 10);
    }

    static Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    /**
     * Paints the current screen and returns each string drawn, in order, with the x it was drawn
     * at.
     */
    static Map<String, Integer> texts() {
        final Map<String, Integer> texts = new LinkedHashMap<String, Integer>();
        Graphics g = new Graphics() {
            public void drawString(String text, int x, int y, int anchor) {
                texts.put(text, x);
            }

            // Nothing else is recorded
            public void setColor(int rgb) {
            }

            public void setColor(int red, int green, int blue) {
            }

            public void setFont(Font font) {
            }

            public void fillRect(int x, int y, int width, int height) {
            }

            public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
            }

            public void drawImage(Image image, int x, int y, int anchor) {
            }

            public void drawRegion(Image image, int xSrc, int ySrc, int width, int height, int transform, int x, int y, int anchor) {
            }
        };
        if (current() instanceof MainMenu2) {
            ((MainMenu2) current()).paint(g);
        } else {
            ((GameScreen2) current()).paint(g);
        }
        return texts;
    }

    /**
     * The centre of a label drawn centred on a sliding button, as the level select's highlight
     * and the menu's selector draw theirs.
     */
    static int centreOf(String label) {
        return texts().get(label) + GameAssets.menuFont.stringWidth(label) / 2;
    }

    /**
     * Puts recorders in place of the game's two players, so that sounds lists each call the game
     * makes on them, e.g. "musicPlayer.start".
     */
    static void recordSounds() throws Exception {
        for (final String name : new String[] {"musicPlayer", "hitPlayer"}) {
            Field field = SoundManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(midlet.sound, Proxy.newProxyInstance(Player.class.getClassLoader(), new Class[] {Player.class},
                    (proxy, method, args) -> {
                        sounds.add(name + "." + method.getName());
                        return null;
                    }));
        }
    }

    /**
     * Waits until the phone has handled the events posted so far, and those they post in turn:
     * making a screen current posts the hiding of the one before.
     */
    static void settle() throws InterruptedException {
        for (int round = 0; round < 2; round++) {
            CountDownLatch handled = new CountDownLatch(1);
            Display.getDisplay(midlet).callSerially(handled::countDown);
            assertTrue(handled.await(10, TimeUnit.SECONDS));
        }
    }

    static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
