/*
 * Holds the player: three sprite variants of three frames each, and a horizontal position steered
 * by keys or by GameCanvas drags. currentSprite picks which variant is drawn and tested for
 * collisions. reset stores the screen size that loadSprites needs, and loadSprites ends with
 * layout, which needs the loaded sprites. The falling objects call checkCollision, which applies
 * each hit to the hud and sound.
 */
package unnamed;

import com.vamocstudio.primary.Utils;
import com.vamocstudio.primary.Midlet;

import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.MediaException;

public final class Player2 
{
    /**
     * One of modeLeft, modeRight or modeIdle. update moves the player only in the first two.
     */
    private int moveMode;
    public Sprite[] sprites;
    public int currentSprite = 0;
    public int x;
    public int y;

    private int[] frameSequence = {0, 1, 2};

    private int modeLeft = 0;
    private int modeRight = 1;
    private int modeIdle = 4;

    private int screenWidth;
    private int screenHeight;

    private GameCanvas canvas;

    public Player2(GameCanvas canvas) 
    {
        this.sprites = new Sprite[3];
        this.canvas = canvas;
    }

    public final void reset() 
    {
        moveMode = modeIdle;
        // randomInt(0, 2) yields 0 or 1, so a round starts with variant 0 or 1. GameCanvas.tick
        // raises it later.
        currentSprite = randomInt(0, sprites.length - 1);
        screenWidth = canvas.getWidth();
        screenHeight = canvas.getHeight();
    }

    /**
     * For a positive max the result lies in min..min+max-1. A max of 0 makes the remainder throw
     * ArithmeticException.
     */
    private static int randomInt(int min, int max) 
    {
        Random rand = new Random();
        int result = rand.nextInt() % max;
        if (result < 0)
	{
            result = -result;
	}
        return result + min;
    }

    public final void layout() 
    {
        currentSprite = randomInt(0, sprites.length - 1);

        // Centered horizontally, with the sprite's bottom half a sprite height above the banner.
        // Height 320, banner 20 and sprite 80 give y = 180.
        x = screenWidth / 2 - sprites[0].getWidth() / 2;
        y = screenHeight - Midlet.company_Banner.getHeight() - sprites[0].getHeight() - sprites[0].getHeight() / 2;
    }

    public final void loadSprites() 
    {
        Image[] fullImage = new Image[sprites.length];
        try 
        {
            // Each frame is a square a third of the screen wide, so each variant image is scaled
            // to three frames side by side (240×80 for width 240). An exception skips the
            // remaining variants and layout.
            int frameWidth = screenWidth / 3;
            for (int i = 0; i < sprites.length; i++) 
            {
                fullImage[i] = Utils.loadScaledImage("/game/player_" + i + ".png", frameWidth * frameSequence.length, frameWidth);
                sprites[i] = new Sprite(fullImage[i], fullImage[i].getWidth() / frameSequence.length, fullImage[i].getHeight());
                sprites[i].setFrameSequence(frameSequence);
                fullImage[i] = null;
            }
            layout();
        } catch (Exception e) 
        {
        }
    }

    public final void onKeyPressed(int key) 
    {
        switch (key) 
        {
            // -3 and -4 hold left or right movement until one of the four handled codes is
            // released.
            case -3:
                this.moveMode = modeLeft;
                break;
            case -4:
                this.moveMode = modeRight;
                break;
            case -1:
                break;
            case -2:
                break;
        }
    }

    public final void onKeyReleased(int key) 
    {
        switch (key) 
        {
            case -3:
                this.moveMode = modeIdle;
                break;
            case -4:
                this.moveMode = modeIdle;
                break;
            case -1:
                this.moveMode = modeIdle;
                break;
            case -2:
                this.moveMode = modeIdle;
                break;
        }
    }

    public final void update() 
    {
        if (canvas.state == GameCanvas.stateRunning) 
        {
            sprites[currentSprite].nextFrame();

            // Bounds are checked before the step, so the last step can cross the edge. At x = 3
            // moving left with speed 0, x becomes -2 and then stays there.
            if (this.moveMode == modeLeft) 
            {
                if (x > 0) 
                {
                    x -= 5 + GameCanvas.speed;
                }
            } else if (this.moveMode == modeRight) 
            {
                if (x < screenWidth - sprites[0].getWidth()) 
                {
                    x += 5 + GameCanvas.speed;
                }
            }
        }
    }

    public final boolean checkCollision(Sprite target, int type) 
    {
        // Uses pixel-level collision with the current variant. Type 2 costs health of a twentieth
        // of the screen width (12 at width 240), types 1 and 3 add a point, and type 4 adds a
        // kill. Each hit plays its own track and returns true.
        if (sprites[currentSprite].collidesWith(target, true) && type == 2) 
        {
            try 
            {
                canvas.sound.playTrack(3);
            } catch (MediaException e) 
            {
                e.printStackTrace();
            }
            canvas.hud.takeDamage(screenWidth / 20);
            return true;
        } else if (sprites[currentSprite].collidesWith(target, true) && type == 1) 
        {
            canvas.hud.addPoints(1);
            try 
            {
                canvas.sound.playTrack(2);
            } catch (MediaException e) 
            {
                e.printStackTrace();
            }
            return true;
        } else if (sprites[currentSprite].collidesWith(target, true) && type == 3) 
        {
            canvas.hud.addPoints(1);
            try 
            {
                canvas.sound.playTrack(4);
            } catch (MediaException e) 
            {
                e.printStackTrace();
            }
            return true;
        } else if (sprites[currentSprite].collidesWith(target, true) && type == 4) 
        {
            canvas.hud.kills++;
            try 
            {
                canvas.sound.playTrack(5);
            } catch (MediaException e) 
            {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }
}
