package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Holds the points, kills, damage and best score, and draws them as three text rows over a shadow
 * strip at the top of the screen.
 */
public final class Hud {
	private GameCanvas game;
    private int screenWidth; // Cache canvasWidth
	private int bestScore;
	public int points;
    public int kills;
	private int damage;


	private Image shadowImage;
	

	private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

	

	/**
	 * Sets the reference to the game class
	 *
	 * @param g reference to the game class
	 */
	public Hud(GameCanvas g)
	{
		this.game = g;
	}	
	

	/**
	 * Sets initial values and "resets" the hud (when needed)
	 */
	public final void start()
	{
        // Set here, before loadShadow, because the shadow width and the health bar length both
        // depend on it.
        this.screenWidth = game.canvasWidth; // Cache width here
		this.points = 0;
		this.damage = 0;
		this.loadBestScore();
	}
	

	/**
	 * Restarts the hud (used to allow the user to play again)
	 */
	public final void restart()
	{
		this.points = 0;
		this.kills = 0;
		this.damage = 0;
		this.loadBestScore();
	}


	/**
	 * Loads the shadow image drawn behind the hud texts
	 */
	public final void loadShadow()
	{
		try {
            // Width is screenWidth, height is 3 line heights
			this.shadowImage = com.vamocstudio.primary.Utils.loadScaledImage("/game/shadow.png", this.screenWidth, 3 * this.font.getHeight());
		} catch (final Exception e) {
		}
	}
	

	/**
	 * Gets the best score of the game
	 */
	private void loadBestScore()
	{
        String score;
		// The best score is saved as a decimal string, and an empty record counts as 0.
		if ( (score = com.vamocstudio.primary.Utils.loadRecord("bestscore").trim()) == null || "".equals(score) ) {
			this.bestScore = 0;
		} else {
			this.bestScore = Integer.parseInt(score);
		}
	}
	

	/**
	 * Paints the game hud
	 *
	 * @param g
	 */
	public final void paint(final Graphics g)
	{
		//Draws the text's shadows
		g.drawImage(this.shadowImage, this.screenWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
		
	    this.paintLife(g);
	    this.paintScores(g);
	}
	
	
	/**
	 * Paints the life label and the health bar
	 * 
	 * @param g Graphics object
	 */
	private void paintLife(final Graphics g)
	{
		g.setColor(255, 255, 255);
		g.setFont(this.font);
		g.drawString("LIFE : ", 0, 0, 0);
		int x = this.font.stringWidth("Life :   ");
		g.setColor(255,0,0);
        // The bar starts a quarter of the screen long and shrinks one pixel per damage point. For
        // example, 240 wide with damage 20 gives 60 - 20 = 40.
        g.fillRoundRect(x,0,(this.screenWidth/4)-this.damage,this.font.getHeight(),10,10);
        g.setColor(0,0,0);
        g.drawRoundRect(x,0,(this.screenWidth/4)-this.damage,this.font.getHeight(),10,10);
	}
	
	
	/**
	 * Paints the best score, the points and the kills
	 * 
	 * @param g Graphics object
	 */
	private void paintScores(final Graphics g)
	{
		g.setColor(255, 255, 255);
		g.setFont(this.font);
		g.drawString("BEST   : " + this.bestScore, 0, this.font.getHeight(), 0);
		g.drawString("POINTS : " + this.points, 0, 2 * this.font.getHeight(), 0);
		// Drawn eight 'K' widths in, on the same row as the points.
		g.drawString("Kill: " + this.kills, 8*this.font.charWidth('K'), 2 * this.font.getHeight(), 0);
	}
	

	/**
	 * Adds points to the hud and checks if points are over the best score
	 *  
	 * @param p
	 */
	public final void addPoints(final int p)
	{
		// Each call adds one point, and every 100th point raises the shared fall speed by one.
		this.points++;
        if ((this.points % 100) == 0) {
			GameCanvas.speed = 1 + GameCanvas.speed;
        }
		
		if (this.points > this.bestScore) {
			this.bestScore = this.points;
			// The record is rewritten each time a new best is reached, so the stored value tracks
			// the highest points.
			com.vamocstudio.primary.Utils.saveRecord("bestscore", "" + this.bestScore);
		}
	}


	/**
	 * Increments the damage of the health bar
	 * 
	 * @param d
	 */
	public final void takeDamage(final int d)
	{
		// The game ends on the first hit after damage reaches the bar length. The hit that crosses
		// the limit is still added.
		if (this.damage >= (this.screenWidth / 4)) {
			this.game.endGame();
		} else {
			this.damage += d;
		}
	}
	

	/**
	 * Releases the memory
	 */
	public final void releaseShadow()
	{
		// paint draws this image, so call loadShadow again before painting.
		this.shadowImage = null;
	}
	
	

}
