package com.vamocstudio.primary;

import ads.AdClient;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unnamed.GameCanvas;

/**
 * The start. It creates the game screen, loads the company banner and hands over to
 * GameCanvas.startGame, which shows the canvas.
 */
public final class Midlet extends MIDlet 
{
    public GameCanvas canvas_Game;
    public static Image company_Banner;
    public AdClient adSmall = new AdClient();

    /**
     * The banner must be loaded before startGame, since the lanes, the swipe strip and the player
     * are placed by its height. A later call, a resume, shows the canvas again.
     */
    protected final void startApp() 
    {
        if (canvas_Game == null) 
        {
            canvas_Game = new GameCanvas(this);
            try 
            {
                company_Banner = Utils.loadScaledImage("/company_Banner.png", canvas_Game.canvasWidth, canvas_Game.canvasHeight / 16);
            } catch (IOException e) 
            {
                e.printStackTrace();
            }
            canvas_Game.startGame();
        } else 
        {
            Display.getDisplay(this).setCurrent(canvas_Game);
        }
    }

    protected final void pauseApp() 
    {
    }

    protected final void destroyApp(boolean unconditional) 
    {
    }

    /**
     * Draws the bottom banner with its top centre at (x, y), framed while it is selected. The ad
     * client serves no banner here, so the company's banner stands in.
     */
    public final void paintAdBanner(Graphics g, int x, int y, boolean selected, int fps) 
    {
        g.drawImage(company_Banner, x, y, Graphics.TOP | Graphics.HCENTER);
        if (selected) 
        {
            g.setColor(255, 255, 0);
            g.drawRect(x - company_Banner.getWidth() / 2, y, company_Banner.getWidth() - 1, company_Banner.getHeight() - 1);
        }
    }

    /**
     * The player opened the banner.
     */
    public final void AdAction() 
    {
        adSmall.open();
    }

    /**
     * At game over: the full-screen ad.
     */
    public final void InAppBillboard() 
    {
        adSmall.showBillboard();
    }

    /**
     * The player chose EXIT: the MIDlet ends.
     */
    public final void callToProcessing(int action) 
    {
        notifyDestroyed();
    }
}
