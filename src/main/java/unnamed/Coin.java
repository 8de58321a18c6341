package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Falls from above the screen toward fallLimit, and jumps to a new random start when it passes the
 * limit or touches the player.
 */
public final class Coin  {
        public int fallLimit;// Vertical limit of the fall
	public int screenWidth; // Cache screen width

	// The sprite position
	private int posX, posY;

	private int[] frames = {0, 1, 2, 3, 4, 5, 6};// Animation frames
	// One generator for all coins: new ones made in the same millisecond could share a seed.
	private static final Random rand = new Random();
        private Sprite sprite;// The sprite

	// game canvas
        GameCanvas game;
	
	public Coin(GameCanvas g, int index)
	{
		this.game = g;
	}
	

	/**
	 * Resets the coin to the beginning of the screen
	 */
	public final void respawn()
	{
		this.randomizePosition();
	}
	

	/**
	 * Loads the graphics
	 */
	public final void load(final int index)
	{
		// screenWidth and fallLimit must be set before this, because the image size and first
		// position use them.
		try {
			// Create image with one frame per animation step
            Image image = com.vamocstudio.primary.Utils.loadScaledImage("/game/coin.png", frames.length * (this.screenWidth / 10), this.screenWidth / 10);

			// Each frame is a square a tenth of the screen wide. At 240 that is a 168x24 strip cut
			// into seven 24px frames.
			this.sprite = new Sprite(image, image.getWidth() / frames.length, image.getHeight());

			this.sprite.setFrameSequence(frames);
		} catch (final Exception e) {
		}		
		
		this.randomizePosition();
	}
	
	
	/**
	 * Randomizes starting position of the coins (horizontally)
	 */
	private void randomizePosition()
	{
		this.posX = randomInt(0, screenWidth - sprite.getWidth());
		// Starts up to fallLimit pixels above the top, so the coins enter staggered.
		this.posY = -randomInt(0, this.fallLimit);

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
		// The result lies in [0, max) once the sign is flipped. max must be positive, since % 0
		// throws.
		int randomNum = rand.nextInt() % max;
		if (randomNum < 0) {
			randomNum = - randomNum;
		}
		return min + randomNum;
	}
	

	/**
	 * Renders the coin's sprite to the screen
	 * 
	 * @param g
	 */
	protected final void paint(final Graphics g)
	{

		
		// Draw coin
		this.sprite.setPosition(this.posX, this.posY);
		this.sprite.paint(g);

	}
	

	/**
	 * Updates the coin's falling
	 */
	public final void update()
	{ 
		// Update coin for falling
		if (GameCanvas.state == GameCanvas.stateRunning) {
			if (this.posY < this.fallLimit) {
				// Each update moves the coin down 6 pixels plus the shared speed.
				this.posY = this.posY + 6 + GameCanvas.speed;
			} else {
				this.randomizePosition();
			}
			
			this.sprite.nextFrame();
		}

		// If has colision with the player
		if (this.game.player.checkCollision(this.sprite, 1)) {
			// Reset
			this.randomizePosition();
		}
	}
	
	

	/**
	 * Releases memory used by the coin class
	 */
	public final void release()
	{
		this.sprite = null;
	}
	

}
