/*
 * Creates players for the WAV resources "/music.wav" and "/enemyhit.wav", prefetches both and sets
 * the music to repeat without end. playSound starts one of them while GameAssets.soundOn is set,
 * and stopMusic stops only the music.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class SoundManager {
    private Player musicPlayer;
    private Player hitPlayer;

    public SoundManager(midMain main) {
        try {
            musicPlayer = Manager.createPlayer(getClass().getResourceAsStream("/music.wav"), "audio/x-wav"); // music.wav
            hitPlayer   = Manager.createPlayer(getClass().getResourceAsStream("/enemyhit.wav"), "audio/x-wav"); // enemyhit.wav
        } catch (IOException e) {
        } catch (MediaException e) {
        }

        try {
            // Prefetching acquires the players' resources ahead of time so that start can begin
            // with less delay.
            musicPlayer.prefetch();
            hitPlayer.prefetch();
        } catch (MediaException e) {
        }

        musicPlayer.setLoopCount(-1);
    }

    /**
     * Plays only while GameAssets.soundOn is set. Flag 1 starts the music, flag 3 the hit effect,
     * and any other value does nothing.
     */
    public final void playSound(int flag) {
        if(GameAssets.soundOn){
            if (flag == 1) {
                try {
                    musicPlayer.start();
                } catch (MediaException e) {
                }
            } else if (flag == 3) {
                try {
                    hitPlayer.start();
                } catch (MediaException e) {
                }
            }
        }
    }

    /**
     * Stops only the music player; the hit effect is left as it is.
     */
    public final void stopMusic(int flag) {
        try {
            musicPlayer.stop();
        } catch (MediaException e) {
        }
    }
}
