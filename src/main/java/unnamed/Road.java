/*
 * Scrolls a full-screen road image downward. load scales it to the width and height set by
 * GameCanvas, scroll advances an offset while running, and paint draws two stacked copies so the
 * screen stays covered.
 */
package unnamed;

import com.vamocstudio.primary.Utils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Road 
{
    private Sprite sprite;
    private int scrollY;

    public int width;
    public int height;

    GameCanvas game;

    public Road(GameCanvas game) 
    {
        this.game = game;
    }

    public final void load() 
    {
        Image fullImage = null;
        try 
        {
            fullImage = Utils.loadScaledImage("/game/road.png", width, height);
            sprite = new Sprite(fullImage, fullImage.getWidth(), fullImage.getHeight());

        } catch (Exception e) 
        {
        }
    }

    protected final void paint(Graphics g) 
    {
        sprite.paint(g);
        sprite.setPosition(0, scrollY);
        sprite.paint(g);
        // The second copy sits one image height higher and fills the gap the first copy leaves at
        // the top.
        sprite.setPosition(0, scrollY - sprite.getHeight());
        sprite.paint(g);
    }

    public final void scroll() 
    {
        if (game.state == GameCanvas.stateRunning) 
        {
            scrollY += 5 + GameCanvas.speed;
            // The offset wraps back to 0 once it reaches the image height. At height 320 and speed
            // 0 that takes 64 ticks.
            if (scrollY >= height) 
            {
                scrollY = 0;
            }
        }
    }

    public final void release() 
    {
        sprite = null;
    }
}
