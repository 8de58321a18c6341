package unnamed;

import com.vamocstudio.primary.Midlet;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Timer;

import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real Midlet in MicroEmulator's Headless host and reaches the running game's private
 * state for the tests.
 */
final class Game 
{
    /** GameCanvas's state values. */
    static final int RUNNING = 0;
    static final int PAUSED = 1;
    static final int OVER = 2;
    static final int AD = 3;

    static Midlet midlet;
    static GameCanvas canvas;

    /**
     * Starts the game and waits for its timer. With stopTimer, the test runs each tick itself.
     */
    static GameCanvas start(boolean stopTimer) throws Exception 
    {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", Midlet.class.getName()});
        Timer timer = null;
        for (int i = 0; i < 1000 && timer == null; i++) 
        {
            Thread.sleep(10);
            MIDlet current = MIDletBridge.getCurrentMIDlet();
            if (current instanceof Midlet && ((Midlet) current).canvas_Game != null) 
            {
                midlet = (Midlet) current;
                canvas = midlet.canvas_Game;
                timer = (Timer) get(canvas, "timer");
            }
        }
        if (stopTimer) 
        {
            timer.cancel();
            // lets a tick under way end
            Thread.sleep(200);
        }
        return canvas;
    }

    private static Field field(Object target, String name) throws Exception 
    {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    static Object get(Object target, String name) throws Exception 
    {
        return field(target, name).get(target);
    }

    static int getInt(Object target, String name) throws Exception 
    {
        return ((Integer) get(target, name)).intValue();
    }

    /** The canvas's "coins", "enemies", "zombies" or "roads". */
    static Object[] objects(String kind) throws Exception 
    {
        return (Object[]) get(canvas, kind);
    }

    static int top(Object falling) throws Exception 
    {
        return getInt(falling, falling instanceof Enemy ? "y" : "posY");
    }

    static void set(Object target, String name, int value) throws Exception 
    {
        field(target, name).setInt(target, value);
    }

    /** Puts a falling object with its top left corner at x, y. */
    static void place(Object falling, int x, int y) throws Exception 
    {
        boolean enemy = falling instanceof Enemy;
        set(falling, enemy ? "x" : "posX", x);
        set(falling, enemy ? "y" : "posY", y);
    }

    /** Moves every falling object far above the screen, where nothing touches the car. */
    static void clearRoad() throws Exception 
    {
        String[] kinds = {"coins", "enemies", "zombies"};
        for (int k = 0; k < kinds.length; k++) 
        {
            Object[] falling = objects(kinds[k]);
            for (int i = 0; i < falling.length; i++) 
            {
                place(falling[i], 0, -10 * canvas.canvasHeight);
            }
        }
        draw();
    }

    /** Paints a frame as each tick does: the sprites take their positions, and collide, there. */
    static void draw() 
    {
        canvas.repaint();
        canvas.serviceRepaints();
    }

    /** Puts the object on the car and runs a tick, in which the two touch. */
    static void hit(Object falling) throws Exception 
    {
        place(falling, canvas.player.x, canvas.player.y);
        draw();
        canvas.tick();
    }

    /** Catches what is written to the console from now on, such as the ad client's calls. */
    static ByteArrayOutputStream console() 
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        return out;
    }

    /** The MIDlet has ended, the host runs its launcher, and the game's images are dropped. */
    static boolean ended() 
    {
        return MIDletBridge.getCurrentMIDlet() != midlet && MIDletBridge.getMIDletContext(midlet) == null
                && canvas.player.sprites[0] == null;
    }
}
