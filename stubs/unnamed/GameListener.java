package unnamed;

/**
 * Stand-in for the ad SDK's listener, serving no ads: the calls the ad controller makes on the
 * MIDlet.
 */
public interface GameListener {

    void constructorMainApp();

    void startMainApp();

    void resumeMainApp();
}
