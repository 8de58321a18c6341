package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Exit ends the MIDlet, so it has a JVM of its own. */
public class ExitKeyTest 
{
    @Test
    public void rightSoftKeyLeavesOnlyWhilePaused() throws Exception 
    {
        GameCanvas canvas = Game.start(true);
        canvas.keyReleased(-7);
        assertFalse(Game.ended());

        canvas.keyReleased(-6);
        canvas.keyReleased(-7);
        assertTrue(Game.ended());
    }
}
