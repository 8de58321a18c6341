/*
 * Drives one falling obstacle. loadSprite builds a square single-frame sprite sized from areaWidth
 * and places it in a random column above the visible area. While the shared GameCanvas.state is
 * running, update moves it down and respawns it when it passes areaHeight or touches the player.
 * GameCanvas.startGame sets areaWidth and areaHeight before loadSprite runs.
 */
package unnamed;

import com.vamocstudio.primary.Utils;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Enemy 
{
    private Sprite sprite;
    private int x;
    private int y;

    public int areaWidth;
    public int areaHeight;

    private int[] frameSequence = {0};

    // One generator for all enemies: new ones made in the same millisecond could share a seed.
    private static final Random rand = new Random();

    GameCanvas game;

    public Enemy(GameCanvas game, int index) 
    {
        this.game = game;
    }

    public final void start() 
    {
        randomizePosition();
    }

    public final void loadSprite() 
    {
        Image fullImage = null;
        try 
        {
            // The frame side is a fifth of the area width, so with areaWidth 240 the single frame
            // is 48×48.
            int frameWidth = areaWidth / 5;
            fullImage = Utils.loadScaledImage("/game/enemy.png", frameWidth * frameSequence.length, frameWidth);
            sprite = new Sprite(fullImage, fullImage.getWidth() / frameSequence.length, fullImage.getHeight());
            sprite.setFrameSequence(frameSequence);
        } catch (Exception e) 
        {
        }

        randomizePosition();
    }

    private void randomizePosition() 
    {
        int spriteWidth = sprite.getWidth();

        // randomInt returns 0..max-1, so x stays within 0..areaWidth-spriteWidth-1 (0..191 for 240
        // and 48). y lands between -(areaHeight-1) and 0, just above the top.
        x = randomInt(0, areaWidth - spriteWidth);
        y = -randomInt(0, -areaHeight);
    }

    private static int randomInt(int min, int max) 
    {
        int result = rand.nextInt() % max;
        if (result < 0)
	{
        result = -result;
	}
        return result + min;
    }

    protected final void paint(Graphics g) 
    {
        sprite.setPosition(x, y);
        sprite.paint(g);
        sprite.paint(g);
    }

    public final void update() 
    {
        if (game.state == GameCanvas.stateRunning) 
        {
            if (y < areaHeight) 
            {
                y += 6 + GameCanvas.speed;
            } else 
            {
                randomizePosition();
            }

            sprite.nextFrame();
        }

        // Tested on every call, not only while running. Type 2 makes the player take damage, and a
        // hit sends this enemy back above the screen.
        if (game.player.checkCollision(sprite, 2)) 
        {
            randomizePosition();
        }
    }

    public final void release() 
    {
        sprite = null;
    }
}
