/*
 * Checks what happens when the car touches falling objects, and the score, speed, timer and stored
 * best that follow. Each check runs single ticks on one shared canvas whose timer is stopped.
 * Game.hit places an object on the car, paints a frame so the sprites take their positions, and
 * then ticks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.vamocstudio.primary.Utils;

import java.io.ByteArrayOutputStream;
import java.util.Timer;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Touches between the car and the falling objects, through the running game's ticks.
 */
public class PlayTest 
{
    private static GameCanvas canvas;

    @BeforeClass
    public static void startGame() throws Exception 
    {
        canvas = Game.start(true);
    }

    @Before
    public void clearRoad() throws Exception 
    {
        GameCanvas.state = Game.RUNNING;
        // Clearing the road keeps objects left by one test from touching the car in the next.
        Game.clearRoad();
    }

    @Test
    public void objectsFallAndComeBackAboveTheScreen() throws Exception 
    {
        String[] kinds = {"coins", "enemies", "zombies"};
        for (int k = 0; k < kinds.length; k++) 
        {
            Object falling = Game.objects(kinds[k])[0];
            Game.place(falling, 0, 10);
            canvas.tick();
            // From a top of 10, one tick moves each kind down 6 + speed, to 16 when speed is 0.
            assertEquals(kinds[k], 16 + GameCanvas.speed, Game.top(falling));

            // An object that reaches the screen's bottom comes back at or above the top.
            Game.place(falling, 0, canvas.canvasHeight);
            canvas.tick();
            assertTrue(kinds[k], Game.top(falling) <= 0);
        }
    }

    /** A frame shows an enemy where it is now, and nothing where it was drawn before. */
    @Test
    public void enemyIsDrawnOnlyWhereItIs() throws Exception 
    {
        Enemy enemy = (Enemy) Game.objects("enemies")[0];
        // Drawing at the top left records an earlier position that the next paint must not use.
        Game.place(enemy, 0, 0);
        Game.draw();
        Game.place(enemy, 0, canvas.canvasHeight / 2);
        Image frame = Image.createImage(canvas.canvasWidth, canvas.canvasHeight);
        enemy.paint(frame.getGraphics());

        int[] pixels = new int[2];
        // A new mutable image starts white, so pixel (1, 1) stays white only if the enemy is
        // painted solely at its new, lower position.
        frame.getRGB(pixels, 0, 1, 1, 1, 1, 1);
        frame.getRGB(pixels, 1, 1, 1, canvas.canvasHeight / 2 + 1, 1, 1);
        assertEquals(0xffffff, pixels[0] & 0xffffff);
        assertTrue(pixels[1] != pixels[0]);
    }

    /** The level-up, with its shorter timer period, comes at 500 points, not at the start's 0. */
    @Test
    public void levelUpComesAtFiveHundredPointsWithAFasterTimer() throws Exception 
    {
        // The old timer is kept so the level-up can be shown to replace it.
        Object timer = Game.get(canvas, "timer");
        canvas.hud.points = 0;
        canvas.tick();
        assertEquals(60, Game.getInt(canvas, "frameDelay"));

        canvas.hud.points = 500;
        canvas.tick();
        // The score is reset and the new timer cancelled before the asserts, so it cannot run
        // ticks in later tests even if an assert fails.
        canvas.hud.points = 0;
        ((Timer) Game.get(canvas, "timer")).cancel();
        assertEquals(55, Game.getInt(canvas, "frameDelay"));
        assertNotSame(timer, Game.get(canvas, "timer"));
    }

    /** Frames advance every tick, so two touches in a row cannot both show the first frames. */
    @Test
    public void coinScoresAndEveryHundredthPointRaisesTheSpeed() throws Exception 
    {
        Object coin = Game.objects("coins")[0];
        int speed = GameCanvas.speed;
        // From 98, the first coin gives 99 and leaves the speed; the second reaches 100 and raises
        // it by one.
        canvas.hud.points = 98;

        Game.hit(coin);
        assertEquals(99, canvas.hud.points);
        assertEquals(speed, GameCanvas.speed);
        assertTrue(Game.top(coin) <= 0);

        Game.hit(coin);
        assertEquals(100, canvas.hud.points);
        assertEquals(speed + 1, GameCanvas.speed);
    }

    @Test
    public void newBestIsSavedAndReadAtRestart() throws Exception 
    {
        // One point above the best, so the hit sets a new best, which is written to the
        // "bestscore" record.
        canvas.hud.points = Game.getInt(canvas.hud, "bestScore") + 1;
        Game.hit(Game.objects("coins")[1]);
        assertEquals("" + canvas.hud.points, Utils.loadRecord("bestscore"));

        // A higher value written straight to the record must be the one read at the restart.
        int stored = canvas.hud.points + 50;
        Utils.saveRecord("bestscore", "" + stored);
        canvas.endGame();
        canvas.keyReleased(-5);
        assertEquals(stored, Game.getInt(canvas.hud, "bestScore"));
    }

    @Test
    public void enemiesDamageUntilTheNextHitEndsTheGame() throws Exception 
    {
        Object enemy = Game.objects("enemies")[1];
        ByteArrayOutputStream console = Game.console();
        int damage = Game.getInt(canvas.hud, "damage");
        // Each hit adds canvasWidth / 20; with a width of 240 that is 12 per hit, five hits reach
        // 60 = 240 / 4, and the sixth ends the game.
        while (damage < canvas.canvasWidth / 4) 
        {
            Game.hit(enemy);
            assertEquals(damage + canvas.canvasWidth / 20, Game.getInt(canvas.hud, "damage"));
            assertEquals(Game.RUNNING, GameCanvas.state);
            damage = Game.getInt(canvas.hud, "damage");
        }

        Game.hit(enemy);
        assertEquals(Game.OVER, GameCanvas.state);
        assertEquals(Player.PREFETCHED, canvas.sound.bgMusic.getState());
        assertTrue(console.toString().contains("billboard"));
        // Select restarts the game, so later tests find zeroed hud values.
        canvas.keyReleased(-5);
    }

    @Test
    public void zombieCountsAKill() throws Exception 
    {
        int kills = canvas.hud.kills;
        Game.hit(Game.objects("zombies")[1]);
        assertEquals(kills + 1, canvas.hud.kills);
    }
}
