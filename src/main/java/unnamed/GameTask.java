package unnamed;

import java.util.TimerTask;

/**
 * The timer task that GameCanvas.startTimer schedules every frameDelay ms: each run is one tick.
 */
public final class GameTask extends TimerTask 
{
    private GameCanvas game;

    public GameTask(GameCanvas game) 
    {
        this.game = game;
    }

    public final void run() 
    {
        game.tick();
    }
}
