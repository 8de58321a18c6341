/*
 * Runs the game screen. The constructor builds the hud, player, sound and fixed arrays of coins,
 * roads, enemies and zombies. startGame sizes and loads them, starts music and a Timer, and each
 * tick then updates the objects and repaints. The static state field (running, paused, over, ad)
 * gates movement in the objects, and the key and pointer handlers switch between its values.
 * restart resets the objects for a new round without reloading images, while resetGame cancels the
 * timer, drops the images and hands control to the midlet.
 */
package unnamed;

import com.vamocstudio.primary.Utils;
import com.vamocstudio.primary.Midlet;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;

public final class GameCanvas extends Canvas 
{

    public int canvasWidth;
    public int canvasHeight;

    /**
     * Milliseconds between timer ticks. It starts at 60, and tick lowers it in steps of 5 down to
     * 10, restarting the timer each time.
     */
    private int frameDelay = 60;
    /**
     * Ticks since the last small-ad refresh.
     */
    private int frameCount = 0;

    private Midlet midlet;
    private Timer timer;

    public Hud hud;
    public Player2 player;
    private Enemy[] enemies;
    private Zombie[] zombies;
    private Coin[] coins;
    private Road[] roads;

    public Sound sound;

   private static int[] lanes;

    /**
     * Static and read as GameCanvas.state by the game objects, so all instances share one state.
     */
    public static int state;

    /**
     * stateRunning is the only public code. Enemy, Player2 and Road compare GameCanvas.state
     * against it to decide whether to move.
     */
    public static int stateRunning = 0;
    private static int statePaused = 1;
    private static int stateOver = 2;
    private static int stateAd = 3;

    private static int[] laneOrigins;
    /**
     * Added to each per-tick movement step. At 0, enemies fall 6 pixels and the road and player
     * move 5.
     */
    public static int speed = 0;

    private Sprite swipeSprite;
    /**
     * Top of the swipe strip, which ends where the bottom banner begins. Drags above the strip's
     * lower edge move the player.
     */
    private int swipeY;

    /**
     * Only allocates objects; nothing is sized or loaded until startGame. The canvas size is read
     * after switching to full screen, so it reflects that mode.
     */
    public GameCanvas(Midlet midlet) 
    {
        this.enemies = new Enemy[2];
        this.zombies = new Zombie[2];
        this.coins = new Coin[7];
        this.roads = new Road[1];
        this.setFullScreenMode(true);

        this.canvasWidth = this.getWidth();
        this.canvasHeight = this.getHeight();

        this.midlet = midlet;
        this.hud = new Hud(this);

        this.player = new Player2(this);

        for (int i = 0; i < coins.length; i++) 
        {
            coins[i] = new Coin(this, i);
        }

        for (int i = 0; i < roads.length; i++) 
        {
            roads[i] = new Road(this);
        }

        for (int i = 0; i < enemies.length; i++) 
        {
            enemies[i] = new Enemy(this, i);
        }

        for (int i = 0; i < zombies.length; i++) 
        {
            zombies[i] = new Zombie(this);
        }

        this.sound = new Sound(this);

    }

    public final void startGame() 
    {
        hud.start();

        try 
        {
            // IOException and MediaException are swallowed. Players created before a failure are
            // kept and the rest stay null.
            sound.bgMusic = Manager.createPlayer(sound.getClass().getResourceAsStream("/background_Music.mid"), "audio/midi");
            sound.bgMusic.prefetch();
            // A loop count of -1 repeats the background music indefinitely.
            sound.bgMusic.setLoopCount(-1);
            sound.bangPlayer = Manager.createPlayer(sound.getClass().getResourceAsStream("/bang_Music.wav"), "audio/x-wav");
            sound.bangPlayer.prefetch();
            sound.blastPlayer = Manager.createPlayer(sound.getClass().getResourceAsStream("/blast_Music.wav"), "audio/x-wav");
            sound.blastPlayer.prefetch();
            sound.pingPlayer = Manager.createPlayer(sound.getClass().getResourceAsStream("/ping_Music.wav"), "audio/x-wav");
            sound.pingPlayer.prefetch();
            sound.zombiePlayer = Manager.createPlayer(sound.getClass().getResourceAsStream("/zombie.wav"), "audio/x-wav");
            sound.zombiePlayer.prefetch();
        } catch (IOException e) 
        {
        } catch (MediaException e) 
        {
        }
        Sound.enabled = true;

        // Each object gets the canvas size before its load step further down, since the load
        // methods scale images from these fields.
        for (int i = 0; i < coins.length; i++) 
        {
            Coin c = coins[i];
            c.screenWidth = c.game.getWidth();
            c.fallLimit = c.game.getHeight();
        }

        for (int i = 0; i < roads.length; i++) 
        {
            Road r = roads[i];
            r.width = r.game.getWidth();
            r.height = r.game.getHeight();
        }

        // reset must run before loadSprites, which scales the player frames from the screen width
        // that reset stores.
        player.reset();

        for (int i = 0; i < enemies.length; i++) 
        {
            Enemy e = enemies[i];
            e.areaWidth = e.game.getWidth();
            e.areaHeight = e.game.getHeight();
        }

        for (int i = 0; i < zombies.length; i++) 
        {
            Zombie z = zombies[i];
            z.screenWidth = z.game.getWidth();
            z.fallLimit = z.game.getHeight();
        }

        state = stateRunning;

        lanes = new int[4];
        laneOrigins = new int[4];
        // Lane tops start below twice the banner height and are a sixth of the height apart. With
        // height 320 and a 20-pixel banner they are 66, 119, 172 and 225.
        int nextLaneY = canvasHeight / 12 + Midlet.company_Banner.getHeight() * 2;
        for (int i = 0; i < lanes.length; i++) 
        {
            lanes[i] = nextLaneY;
            laneOrigins[i] = lanes[i];
            nextLaneY += canvasHeight / 6;
        }

        hud.loadShadow();

        for (int i = 0; i < coins.length; i++) 
        {
            coins[i].load(i);
        }

        for (int i = 0; i < roads.length; i++) 
        {
            roads[i].load();
        }

        player.loadSprites();

        for (int i = 0; i < enemies.length; i++) 
        {
            enemies[i].loadSprite();
        }

        for (int i = 0; i < zombies.length; i++) 
        {
            zombies[i].load(i);
        }

        try 
        {
            Image swipeImage = Utils.loadScaledImage("/game/swipe_image.png", canvasWidth, canvasHeight / 8);
            swipeSprite = new Sprite(swipeImage, swipeImage.getWidth(), swipeImage.getHeight());
        } catch (Exception e) 
        {
        }
        // Reads swipeSprite, so the swipe image must have loaded. The strip ends exactly where the
        // banner begins.
        swipeY = canvasHeight - Midlet.company_Banner.getHeight() - swipeSprite.getHeight();



        Display.getDisplay(midlet).setCurrent(midlet.canvas_Game);

        try 
        {
            sound.playTrack(1);
        } catch (MediaException ex) 
        {
            ex.printStackTrace();
        }
        // Started last, after every sprite exists, because tick and paint use all of them.
        this.startTimer();

    }

    /**
     * Starts a new round after game over. Lanes, hud, coins, player position, enemies and state
     * are reset, while images stay loaded and the timer keeps running.
     */
    private void restart() 
    {
        int nextLaneY = canvasHeight / 12 + Midlet.company_Banner.getHeight() * 2;
        for (int i = 0; i < lanes.length; i++) 
        {
            lanes[i] = nextLaneY;
            laneOrigins[i] = lanes[i];
            nextLaneY += canvasHeight / 6;
        }
        hud.restart();
        for (int i = 0; i < coins.length; i++) 
        {
            coins[i].respawn();
        }
        player.layout();
        for (int i = 0; i < roads.length; i++) 
        {
            // collects 100 distinct random values; the first seven are parsed but not used
            Vector numbers = new Vector(100);
            int min = 0;
            int max = 100;
            Random rand = new Random();
            while (true) 
            {
                int result = rand.nextInt() % (max - min);
                if (result < 0)
                {
                    result = -result;
                }
                int next = result + min;
                if (!numbers.contains(new Integer(next))) 
                {
                    numbers.addElement(new Integer(next));
                }
                if (numbers.size() == 100) 
                {
                    break;
                }
            }

            for (int j = 0; j < 7; j++) 
            {
                Integer.parseInt(numbers.elementAt(j).toString());
            }
        }

        for (int i = 0; i < enemies.length; i++)
	{
            enemies[i].start();
	}

        state = stateRunning;
        try 
        {
            sound.playTrack(1);
        } catch (MediaException ex) 
        {
            ex.printStackTrace();
        }

    }

    /**
     * Drawn back to front: fill, road, coins, enemies, zombies, player, hud, swipe strip,
     * banner, then the state overlay.
     */
    protected final void paint(Graphics g) 
    {
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, canvasWidth, canvasHeight);
        for (int i = 0; i < roads.length; i++) 
        {
            roads[i].paint(g);
        }
        for (int i = 0; i < coins.length; i++) 
        {
            coins[i].paint(g);
        }
        for (int i = 0; i < enemies.length; i++) 
        {
            enemies[i].paint(g);
        }
        for (int i = 0; i < zombies.length; i++) 
        {
            zombies[i].paint(g);
        }

        // Only the current variant is painted, and its position is set from the player's x and y
        // here each frame.
        player.sprites[player.currentSprite].setPosition(player.x, player.y);
        player.sprites[player.currentSprite].paint(g);
        hud.paint(g);

        swipeSprite.setPosition(0, swipeY);
        swipeSprite.paint(g);
        if (state == stateAd) 
        {
            // The last argument, 1000 / frameDelay, is ticks per second: 16 at the starting delay
            // of 60 and 100 at the minimum of 10.
            midlet.paintAdBanner(g, canvasWidth / 2, canvasHeight - Midlet.company_Banner.getHeight(), true, 1000 / frameDelay);
        } else 
        {
            midlet.paintAdBanner(g, canvasWidth / 2, canvasHeight - Midlet.company_Banner.getHeight(), false, 1000 / frameDelay);
        }
        // While running, a PAUSE button is drawn in the bottom-left corner. Its box spans the
        // bottom two font heights, and the text is drawn 1.5 heights up with anchor 0, which MIDP
        // treats as top-left.
        if (state == GameCanvas.stateRunning) 
        {
            Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
            int x = 0;
            int y = canvasHeight - (int) (font.getHeight() * 1.5);
            String pause = " PAUSE ";
            int width = font.stringWidth(pause);
            g.setColor(0, 0, 0);
            g.setFont(font);
            g.fillRoundRect(x, canvasHeight - 2 * font.getHeight(), width, 2 * font.getHeight(), 10, 10);

            g.setColor(255, 255, 255);
            g.drawString(pause, x, y, 0);

        } else if (state == GameCanvas.statePaused) 
        {
            // The paused and game-over screens center two lines around the middle and put an EXIT
            // box in the bottom-right corner, the area pointerReleased tests for exit.
            Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
            g.setColor(255, 255, 255);
            g.setFont(font);

            g.drawString("GAME PAUSED", canvasWidth / 2 - font.stringWidth("GAME PAUSED") / 2, canvasHeight / 2 - font.getHeight(), 0);

            g.drawString("TAP/OK TO CONTINUE", canvasWidth / 2 - font.stringWidth("TAP/OK TO CONTINUE") / 2, canvasHeight / 2 + font.getHeight(), 0);

            int y;
            y = canvasHeight - (int) (font.getHeight() * 1.5);
            String exit = "EXIT  ";
            int width = font.stringWidth(exit);
            g.setColor(0, 0, 0);
            g.fillRoundRect(canvasWidth - font.stringWidth(exit), canvasHeight - 2 * font.getHeight(), width, 2 * font.getHeight(), 10, 10);

            g.setColor(255, 255, 255);
            g.drawString(" " + exit, canvasWidth - font.stringWidth(exit), y, 0);
        } else if (state == GameCanvas.stateOver) 
        {
            Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
            g.setColor(255, 255, 255);
            g.setFont(font);

            g.drawString("GAME OVER", canvasWidth / 2 - font.stringWidth("GAME OVER") / 2, canvasHeight / 2 - font.getHeight(), 0);

            g.drawString("TAP/OK TO RESTART", canvasWidth / 2 - font.stringWidth("TAP/OK TO RESTART") / 2, canvasHeight / 2 + font.getHeight(), 0);

            int y;
            y = canvasHeight - (int) (font.getHeight() * 1.5);
            String exit = " EXIT ";
            int width = font.stringWidth(exit);
            g.setColor(0, 0, 0);
            g.fillRoundRect(canvasWidth - font.stringWidth(exit), canvasHeight - 2 * font.getHeight(), width, 2 * font.getHeight(), 10, 10);

            g.setColor(255, 255, 255);
            g.drawString(" " + exit, canvasWidth - font.stringWidth(exit), y, 0);

        }
    }

    /**
     * The player sees every key first. Codes -1 and -2 then toggle the ad state in any state
     * except game over: they enter it from running or paused and return to running from it.
     */
    protected final void keyPressed(int keyCode) 
    {
        player.onKeyPressed(keyCode);
        switch (keyCode) 
        {
            case -2:
                if (state != stateOver) 
                {
                    toggleAd();
                }
                break;
            case -1:
                if (state != stateOver) 
                {
                    toggleAd();
                }
                break;
        }
    }

    /**
     * The player sees the release first. -7 exits only while paused, -6 pauses only while running,
     * and -5 resumes, restarts or runs the ad action depending on state.
     */
    protected final void keyReleased(int keyCode) 
    {
        player.onKeyReleased(keyCode);
        switch (keyCode) 
        {
            case -7:
                if (state == statePaused) 
                {
                    resetGame();
                }
                break;
            case -6:
                if (state == stateRunning) 
                {
                    togglePause();
                }
                break;
            case -5:
                // The three checks run one after another on the current state. Resuming and
                // restarting both leave state running, which matches none of the later checks, so
                // one release does one thing.
                if (state == statePaused) 
                {
                    togglePause();
                }
                if (state == stateOver) 
                {
                    restart();
                }
                if (state == stateAd) 
                {
                    midlet.AdAction();
                }
                break;
        }
    }

    protected final void pointerPressed(int x, int y) 
    {
        if (y < swipeY + swipeSprite.getHeight()) 
        {
            Midlet.company_Banner.getHeight();
        }
        Midlet.company_Banner.getHeight();
    }

    /**
     * Hit areas use the width of "PAUSE " or "EXIT " in the large proportional font and the strip
     * below the banner top. While running, a tap in that strip left of the width pauses and a tap
     * right of it opens the ad. A tap exactly at the width, or above the strip, does nothing.
     */
    protected final void pointerReleased(int x, int y) 
    {
        Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
        if (state == stateRunning) 
        {
            if (x < font.stringWidth("PAUSE ") && y > canvasHeight - Midlet.company_Banner.getHeight()) {
                togglePause();
            } else if (x > font.stringWidth("PAUSE ") && y > canvasHeight - Midlet.company_Banner.getHeight()) {
                toggleAd();
                midlet.AdAction();
            }
        } else {
            // Paused or over: a tap in the bottom-right corner exits through resetGame, and any
            // other tap resumes or restarts. While the ad shows, any tap returns to running.
            if (state == statePaused) 
            {
                if (x > canvasWidth - font.stringWidth("EXIT ") && y > canvasHeight - Midlet.company_Banner.getHeight()) {
                    resetGame();
                } else {
                    togglePause();
                }
            } else if (state == stateAd) 
            {
                toggleAd();
            } else if (state == stateOver) 
            {
                if (x > canvasWidth - font.stringWidth("EXIT ") && y > canvasHeight - Midlet.company_Banner.getHeight()) {
                    resetGame();
                } else {
                    restart();
                }
            }
        }
    }

    protected final void pointerDragged(int x, int y) 
    {
        if (y < swipeY + swipeSprite.getHeight()) 
        {
            // the player follows the finger horizontally while the game runs
            if (state == stateRunning) 
            {
                // The drag point becomes the sprite's center, using variant 0's width for every
                // variant.
                player.x = x - player.sprites[0].getWidth() / 2;
            }
        }
    }

    /**
     * If the screen is hidden while running or in the ad state, togglePause moves to paused and
     * stops all sound. Paused and over stay as they are.
     */
    protected final void hideNotify() 
    {
        super.hideNotify();
        if (state != statePaused && state != stateOver) 
        {
            togglePause();
        }
    }

    protected final void showNotify() 
    {
        super.showNotify();
    }

    /**
     * Replaces any existing timer. The new one first fires after 50 ms and then every frameDelay
     * ms, so a changed delay only takes effect through this call.
     */
    private void startTimer() 
    {
        if (timer != null) 
        {
            timer.cancel();
            timer = null;
        }


        if (timer == null) 
        {
            timer = new Timer();
            timer.schedule(new GameTask(this), 50L, frameDelay);
        }
    }

    /**
     * Shows the midlet's billboard, then switches to the over state and stops every sound. In that
     * state tick stops updating objects but keeps repainting.
     */
    public final void endGame() 
    {
        midlet.InAppBillboard();
        state = stateOver;
        try 
        {
            sound.stopAll();
        } catch (MediaException ex) 
        {
            ex.printStackTrace();
        }
    }

    /**
     * Static because it only flips the shared state. The ad state returns to running, and any
     * other state, paused included, goes to ad.
     */
    private static void toggleAd() 
    {
        if (state == stateAd) 
        {
            state = stateRunning;
        } else {
            state = stateAd;
        }
    }

    /**
     * Paused goes to running and restarts the background music. Any other state, ad included, goes
     * to paused and stops all players.
     */
    private void togglePause() 
    {
        if (state == statePaused) 
        {
            state = stateRunning;
            try 
            {
                sound.playTrack(1);
            } catch (MediaException ex) 
            {
                ex.printStackTrace();
            }
        } else {
            state = statePaused;
            try 
            {
                sound.stopAll();
            } catch (MediaException ex) 
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The ad refresh, speed-up and object updates happen only while running. repaint and
     * serviceRepaints run in every state, so the pause and game-over overlays still redraw.
     */
    public final void tick() 
    {
        if (state == stateRunning) 
        {
            // At a delay of 60, frameCount climbs from 0 to 250, so the small ad refreshes every
            // 251 ticks, about 15 seconds. At a delay of 45 the limit is 333.
            if (frameCount < 15000 / frameDelay) 
            {
                frameCount += 1;
            } else 
            {
                midlet.adSmall.refresh();
                frameCount = 0;
            }
            // This holds on every tick while points stay on a nonzero multiple of 500. Starting
            // from variant 0 and a delay of 60, three ticks give variant 2 and a delay of 45. The
            // timer restarts with each new frameDelay.
            if (hud.points > 0 && hud.points % 500 == 0 && player.currentSprite < player.sprites.length - 1) 
            {
                if (frameDelay < 60) 
                {
                    player.currentSprite += 1;
                }
                if (frameDelay > 10) 
                {
                    frameDelay -= 5;
                    startTimer();
                }
            }

            // Enemies test collisions against the player sprite's position as last set in paint.
            // player.update runs after them and only changes x.
            for (int i = 0; i < coins.length; i++) 
            {
                coins[i].update();
            }

            for (int i = 0; i < enemies.length; i++) {
                enemies[i].update();
            }

            for (int i = 0; i < zombies.length; i++) 
            {
                zombies[i].update();
            }
            for (int i = 0; i < roads.length; i++) 
            {
                roads[i].scroll();
            }

            player.update();
        }
        // serviceRepaints blocks until paint has finished, so a tick's drawing completes before
        // tick returns.
        repaint();
        serviceRepaints();
    }

    /**
     * Stops the timer, hands control to the midlet, then drops every image. startGame reloads all
     * of them and starts a new timer.
     */
    private void resetGame() 
    {
        // Cancels the timer that startGame created. resetGame is reached only from the paused and
        // over states.
        timer.cancel();
        midlet.callToProcessing(1);

        for (int i = 0; i < player.sprites.length; i++) {
            player.sprites[i] = null;
        }
        for (int i = 0; i < coins.length; i++) {
            coins[i].release();
        }
        for (int i = 0; i < roads.length; i++) {
            roads[i].release();
        }
        for (int i = 0; i < enemies.length; i++) {
            enemies[i].release();
        }
        for (int i = 0; i < zombies.length; i++) {
            zombies[i].release();
        }
        hud.releaseShadow();

        
    }
}
