/*
 * Plays the game's sounds through five MIDP Players that GameCanvas.startGame creates and
 * prefetches. playTrack maps a number to one player and does nothing while enabled is false or for
 * an unknown number.
 */
package unnamed;

import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class Sound 
{
    Player bangPlayer;
    Player bgMusic;
    Player pingPlayer;
    Player blastPlayer;
    Player zombiePlayer;

    public static boolean enabled;

    public Sound(GameCanvas game) 
    {
    }

    public final void playTrack(int track) throws MediaException 
    {
        if (enabled) 
        {
            // Track codes: 1 background music, 2 ping, 3 bang, 4 blast, 5 zombie.
            if (track == 1) 
            {
                bgMusic.start();
            } else if (track == 3) 
            {
                bangPlayer.start();
            } else if (track == 2) 
            {
                pingPlayer.start();
            } else if (track == 4) 
            {
                blastPlayer.start();
            } else if (track == 5) 
            {
                zombiePlayer.start();
            }
        }
    }

    /**
     * Stops all five players, whether or not enabled is set.
     */
    public final void stopAll() throws MediaException 
    {
        bgMusic.stop();
        bangPlayer.stop();
        pingPlayer.stop();
        blastPlayer.stop();
        zombiePlayer.stop();
    }
}
