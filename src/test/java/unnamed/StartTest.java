package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.vamocstudio.primary.Midlet;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Player;

import org.junit.Test;

public class StartTest 
{
    /**
     * The host starts the Midlet, which shows the GameCanvas with its images and sounds loaded,
     * and the timer scrolls the road and moves the falling objects.
     */
    @Test
    public void hostStartsTheGameRunning() throws Exception 
    {
        GameCanvas canvas = Game.start(false);
        // The host shows a screen through its event queue, so it may come a moment later.
        for (int i = 0; i < 100 && Display.getDisplay(Game.midlet).getCurrent() != canvas; i++) 
        {
            Thread.sleep(10);
        }

        assertSame(canvas, Display.getDisplay(Game.midlet).getCurrent());
        assertEquals(Game.RUNNING, GameCanvas.state);
        assertNotNull(Midlet.company_Banner);
        assertNotNull(Game.get(canvas.hud, "shadowImage"));
        assertNotNull(canvas.player.sprites[2]);
        assertEquals(Player.STARTED, canvas.sound.bgMusic.getState());

        Object road = Game.objects("roads")[0];
        Object zombie = Game.objects("zombies")[0];
        int scrollY = Game.getInt(road, "scrollY");
        int zombieY = Game.top(zombie);
        Thread.sleep(300);
        assertNotEquals(scrollY, Game.getInt(road, "scrollY"));
        assertNotEquals(zombieY, Game.top(zombie));
    }
}
