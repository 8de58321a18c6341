package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Falls like the coin but is larger, animates more slowly and uses a per-type image.
 */
public final class Zombie  {
        public int fallLimit;// Vertical limit of the fall
	public int screenWidth; // Cache screen width

	// The sprite position
	private int posX, posY;

	private int[] frames = {0, 1, 2};// Animation frames
	// One generator for all zombies: new ones made in the same millisecond could share a seed.
	private static final Random rand = new Random();
        private Sprite sprite;// The sprite

	// game canvas
        GameCanvas game;
	
	private int frameTick = 0;
	
	public Zombie(GameCanvas g)
	{
		this.game = g;
	}

	

	/**
	 * Loads the graphics
	 */
	public final void load(final int type)
	{
		try {
			// Create image with one frame per animation step
			Image image = com.vamocstudio.primary.Utils.loadScaledImage("/game/zombie_"+type+".png", frames.length * (this.screenWidth / 5), this.screenWidth / 5);
		
			this.sprite = new Sprite(image, image.getWidth() / frames.length, image.getHeight());

			this.sprite.setFrameSequence(frames);
		} catch (final Exception e) {
		}	
		
		this.randomizePosition();

	}
	
	
	/**
	 * Randomizes starting position of the zombie (horizontally)
	 */
	private void randomizePosition()
	{
		// Random position
		this.posX = randomInt(0, screenWidth - sprite.getWidth());
		// Java's % keeps the dividend's sign, so the negated limit still gives 0 to fallLimit-1
		// pixels above the top.
		this.posY = -randomInt(0, -this.fallLimit);

	}
	

	/**
	 * Gets a random integer between min and max
	 * 
	 * @param min
	 * @param max
	 * @return
	 */
	private static int randomInt(final int min, final int max)
	{
		int randomNum = rand.nextInt() % max;
		if (randomNum < 0) {
			randomNum = - randomNum;
		}
		return min + randomNum;
	}
	

	/**
	 * Renders the zombie's sprite to the screen
	 * 
	 * @param g
	 */
	protected final void paint(final Graphics g)
	{
		// Position is set before painting so the sprite appears at the current spot.
		this.sprite.setPosition(this.posX, this.posY);
		this.sprite.paint(g);	
		this.sprite.paint(g);
	}
	

	/**
	 * Updates the zombie's falling
	 */
	public final void update()
	{
		// Update zombie for falling
		if (GameCanvas.state == GameCanvas.stateRunning) {
			if (this.posY < this.fallLimit) {
				this.posY = this.posY + 6 + GameCanvas.speed;
			} else {
				this.randomizePosition();
			}				

			// The frame advances once every four updates.
			this.frameTick++;
			if (this.frameTick > 3) {
				this.frameTick = 0;
				this.sprite.nextFrame();
			}	
		}			

		// If has colision with the player
		if (this.game.player.checkCollision(this.sprite, 4)) {
			// Reset
			this.randomizePosition();
		}
	}
	
	

	/**
	 * Releases memory used by the zombie class
	 */
	public final void release()
	{
		this.sprite = null;
	}
	

}
