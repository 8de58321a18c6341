/*
 * Drives the one running canvas's key, pointer and tick handlers directly and checks the car's
 * position, the game state, the music player and the console lines the ad client writes. The timer
 * is stopped in startGame, so each test decides exactly how many ticks run. Every test shares the
 * canvas, so clearRoad first forces RUNNING and moves all falling objects far above the screen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.vamocstudio.primary.Midlet;

import java.io.ByteArrayOutputStream;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The player's keys and taps, through the running canvas's handlers.
 */
public class ControlsTest 
{
    private static GameCanvas canvas;
    private static int width;
    private static int height;

    @BeforeClass
    public static void startGame() throws Exception 
    {
        canvas = Game.start(true);
        width = canvas.canvasWidth;
        height = canvas.canvasHeight;
    }

    @Before
    public void clearRoad() throws Exception 
    {
        // Earlier tests may leave the game paused, over or on the banner.
        GameCanvas.state = Game.RUNNING;
        Game.clearRoad();
    }

    @Test
    public void keysMoveTheCarWhileHeldAndADragPutsItUnderTheFinger() throws Exception 
    {
        Player2 car = canvas.player;
        int x = car.x;
        // A held key moves the car step pixels per tick; for example, with speed 3 the step is 8,
        // so x 100 becomes 84 after two ticks.
        int step = 5 + GameCanvas.speed;
        canvas.keyPressed(-3);
        canvas.tick();
        canvas.tick();
        assertEquals(x - 2 * step, car.x);
        // After the release, a tick no longer moves the car.
        canvas.keyReleased(-3);
        canvas.tick();
        assertEquals(x - 2 * step, car.x);

        // One tick with -4 held moves the car back by one step, to x - step (92 in the example).
        canvas.keyPressed(-4);
        canvas.tick();
        canvas.keyReleased(-4);
        canvas.tick();
        assertEquals(x - step, car.x);

        // The swipe strip ends where the banner begins.
        int stripBottom = height - Midlet.company_Banner.getHeight();
        // A drag on the strip's last row puts the car's centre under the finger; a drag on the
        // banner's first row is ignored.
        canvas.pointerDragged(40, stripBottom - 1);
        assertEquals(40 - car.sprites[0].getWidth() / 2, car.x);
        canvas.pointerDragged(100, stripBottom);
        assertEquals(40 - car.sprites[0].getWidth() / 2, car.x);
    }

    @Test
    public void softKeyOrPauseTapPausesAndSelectOrTapResumes() throws Exception 
    {
        Object coin = Game.objects("coins")[0];
        // The coin is placed so the next check can show that a paused tick leaves it where it is.
        Game.place(coin, 0, 10);
        canvas.keyReleased(-6);
        assertEquals(Game.PAUSED, GameCanvas.state);
        // Pausing leaves the music prefetched, and resuming starts it again.
        assertEquals(Player.PREFETCHED, canvas.sound.bgMusic.getState());
        canvas.tick();
        assertEquals(10, Game.top(coin));

        canvas.keyReleased(-5);
        assertEquals(Game.RUNNING, GameCanvas.state);
        assertEquals(Player.STARTED, canvas.sound.bgMusic.getState());

        // A tap in the bottom left corner pauses the game, and a tap in the middle resumes it.
        canvas.pointerReleased(1, height - 1);
        assertEquals(Game.PAUSED, GameCanvas.state);
        canvas.pointerReleased(width / 2, height / 2);
        assertEquals(Game.RUNNING, GameCanvas.state);

        canvas.hideNotify();
        assertEquals(Game.PAUSED, GameCanvas.state);
    }

    @Test
    public void selectOrTapAfterGameOverStartsANewGame() throws Exception 
    {
        // Setting the score one above the stored best and then adding a point makes this game a
        // new best, which must survive the restart.
        canvas.hud.points = Game.getInt(canvas.hud, "bestScore") + 1;
        canvas.hud.addPoints(1);
        int best = canvas.hud.points;
        canvas.hud.kills = 3;
        canvas.hud.takeDamage(5);

        canvas.endGame();
        canvas.keyReleased(-5);
        assertEquals(Game.RUNNING, GameCanvas.state);
        assertEquals(0, canvas.hud.points);
        assertEquals(0, canvas.hud.kills);
        assertEquals(0, Game.getInt(canvas.hud, "damage"));
        assertEquals(best, Game.getInt(canvas.hud, "bestScore"));
        assertNotNull(canvas.player.sprites[0]);

        canvas.endGame();
        canvas.pointerReleased(width / 2, height / 2);
        assertEquals(Game.RUNNING, GameCanvas.state);
    }

    @Test
    public void upOrDownSelectsTheBannerAndSelectOrTapOpensIt() throws Exception 
    {
        // The console is caught first, so "open banner" and "refresh" can be found in it.
        ByteArrayOutputStream console = Game.console();
        Object coin = Game.objects("coins")[0];
        Game.place(coin, 0, 10);
        canvas.keyPressed(-1);
        assertEquals(Game.AD, GameCanvas.state);
        canvas.tick();
        assertEquals(10, Game.top(coin));

        // The banner spans the width at the bottom and is framed while selected.
        int bannerTop = height - Midlet.company_Banner.getHeight();
        // The frame is painted off screen; the pixel at the banner's top middle lies on the top
        // edge of the yellow frame drawn while the banner is selected.
        Image frame = Image.createImage(width, height);
        canvas.paint(frame.getGraphics());
        int[] pixel = new int[1];
        frame.getRGB(pixel, 0, 1, width / 2, bannerTop, 1, 1);
        assertEquals(0xFFFF00, pixel[0] & 0xFFFFFF);

        // Down leaves the banner; a second down selects it again, and select opens it.
        canvas.keyPressed(-2);
        assertEquals(Game.RUNNING, GameCanvas.state);
        canvas.keyPressed(-2);
        canvas.keyReleased(-5);
        assertTrue(console.toString().contains("open banner"));
        canvas.pointerReleased(width / 2, height / 2);
        assertEquals(Game.RUNNING, GameCanvas.state);

        console.reset();
        // A tap on the bottom right corner both selects the banner and opens it.
        canvas.pointerReleased(width - 1, height - 1);
        assertEquals(Game.AD, GameCanvas.state);
        assertTrue(console.toString().contains("open banner"));

        // The ad is refreshed once about 15 seconds of ticks have run.
        GameCanvas.state = Game.RUNNING;
        // With a frameDelay of 60 this is 250 ticks, so the next tick is the one that refreshes
        // the ad.
        Game.set(canvas, "frameCount", 15000 / Game.getInt(canvas, "frameDelay"));
        canvas.tick();
        assertTrue(console.toString().contains("refresh"));
    }
}
