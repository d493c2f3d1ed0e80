package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad SDK's banner, serving no ads: no banner image is ever loaded, so the game
 * draws its own ads image and opens its store link instead.
 */
public class AdBanner {

    public static Image adImage, bannerImage;

    public AdBanner(MIDlet midlet, String adId) {
    }

    public void openAd() {
    }
}
