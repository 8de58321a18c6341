package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Exit ends the MIDlet, so it has a JVM of its own. */
public class ExitTapTest 
{
    @Test
    public void tapOnExitLeavesAfterGameOver() throws Exception 
    {
        GameCanvas canvas = Game.start(true);
        canvas.endGame();
        canvas.pointerReleased(canvas.canvasWidth - 1, canvas.canvasHeight - 1);
        assertTrue(Game.ended());
    }
}
