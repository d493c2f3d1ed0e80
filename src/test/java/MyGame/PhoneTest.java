package MyGame;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.app.Headless;

/**
 * Starts the game as the phone does, in MicroEmulator's headless host (one per test class), and
 * records the store links the MIDlet asks the phone to open and whether it ended.
 */
public abstract class PhoneTest {

    static midMain midlet;
    static final List<String> platformRequests = new ArrayList<String>();
    static volatile boolean destroyed;

    @BeforeClass
    public static void startPhone() {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "MyGame.midMain"});
        final MicroEmulator host = MIDletBridge.getMicroEmulator();
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(host.getClass().getClassLoader(),
                new Class[] {MicroEmulator.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getName().equals("platformRequest")) {
                            platformRequests.add((String) args[0]);
                            return false;
                        }
                        if (method.getName().equals("notifyDestroyed")) {
                            destroyed = true;
                            return null;
                        }
                        return method.invoke(host, args);
                    }
                }));
        midlet = (midMain) MIDletBridge.getCurrentMIDlet();
        waitFor("the title menu", () -> current() instanceof MainMenu2 && GameAssets.gameState == 0);
    }

    static Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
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
