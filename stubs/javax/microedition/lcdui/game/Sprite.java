package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Stand-in for the MIDP Sprite, with only the members the game calls. It is compiled into the
 * program and so comes before the host's Sprite on the classpath: the host's pixel-level
 * collidesWith throws for any frame but the first of a sheet whose frames lie in one row.
 * Frames are cut from the image left to right, then top to bottom.
 */
public class Sprite 
{
    private Image image;
    private int frameWidth;
    private int frameHeight;
    private int[] sequence;
    private int sequenceIndex;
    private int x;
    private int y;

    public Sprite(Image image, int frameWidth, int frameHeight) 
    {
        this.image = image;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        int frames = (image.getWidth() / frameWidth) * (image.getHeight() / frameHeight);
        this.sequence = new int[frames];
        for (int i = 0; i < frames; i++) 
        {
            sequence[i] = i;
        }
    }

    public void setFrameSequence(int[] sequence) 
    {
        this.sequence = sequence;
        this.sequenceIndex = 0;
    }

    public void nextFrame() 
    {
        sequenceIndex = (sequenceIndex + 1) % sequence.length;
    }

    public void setPosition(int x, int y) 
    {
        this.x = x;
        this.y = y;
    }

    public int getWidth() 
    {
        return frameWidth;
    }

    public int getHeight() 
    {
        return frameHeight;
    }

    public void paint(Graphics g) 
    {
        g.drawRegion(image, frameX(), frameY(), frameWidth, frameHeight, 0, x, y, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * True when the two current frames overlap; with pixelLevel, only where a pixel is opaque in
     * both.
     */
    public boolean collidesWith(Sprite other, boolean pixelLevel) 
    {
        int left = Math.max(x, other.x);
        int top = Math.max(y, other.y);
        int width = Math.min(x + frameWidth, other.x + other.frameWidth) - left;
        int height = Math.min(y + frameHeight, other.y + other.frameHeight) - top;
        if (width <= 0 || height <= 0) 
        {
            return false;
        }
        if (!pixelLevel) 
        {
            return true;
        }
        int[] mine = pixels(left, top, width, height);
        int[] theirs = other.pixels(left, top, width, height);
        for (int i = 0; i < mine.length; i++) 
        {
            if ((mine[i] >>> 24) != 0 && (theirs[i] >>> 24) != 0) 
            {
                return true;
            }
        }
        return false;
    }

    /** The current frame's pixels under a screen area that lies within this sprite. */
    private int[] pixels(int left, int top, int width, int height) 
    {
        int[] rgb = new int[width * height];
        image.getRGB(rgb, 0, width, frameX() + left - x, frameY() + top - y, width, height);
        return rgb;
    }

    private int frameX() 
    {
        return (sequence[sequenceIndex] % (image.getWidth() / frameWidth)) * frameWidth;
    }

    private int frameY() 
    {
        return (sequence[sequenceIndex] / (image.getWidth() / frameWidth)) * frameHeight;
    }
}
