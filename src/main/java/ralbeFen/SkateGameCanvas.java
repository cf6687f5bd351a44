/*
 * Runs a side-scrolling skateboard game on a full-screen canvas, where each paint call in the
 * playing state draws the scene and, while the game is running, also advances one frame:
 * background scroll, skater animation, one obstacle or one group of three poles moving left,
 * collision checks, scoring, then the game-over image and the score screen. Key and pointer
 * handlers mostly set flags (paused, pushing, jumpRequested, selectedIndex, gameRunning) that the
 * next paint reads. initialize loads images and sprites and must call resetObjects before
 * resetGame, because resetGame positions the pause toggle and arrow sprites that resetObjects
 * creates. A Timer, created once, runs a GameTask every 50 ms after a 100 ms delay.
 */
package ralbeFen;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.BombSprite;
import unnamed.HurdleSprite;
import unnamed.NannySprite;
import unnamed.PoleHurdle;
import unnamed.ScrollingBackground;
import unnamed.SoundPlayer;

public final class SkateGameCanvas extends Canvas {

	private Timer timer;
	/**
	 * selectedIndex walks from firstIndex to lastIndex: 0 is the top link bar, middleIndex is the
	 * game itself and middleIndex + 1 is the bottom link bar.
	 */
	private int middleIndex = 1;

	public int screenHeight = ScreenSettings.height;

	public int screenWidth = ScreenSettings.width;
	// touch height of the top and bottom link bars
	private static int linkZoneHeight = 0;
	private int selectedIndex = 1;
	private int firstIndex;
	private int lastIndex;
	/**
	 * toggles[0] lets selection reach the top link (firstIndex 0) and toggles[1] the bottom link
	 * (lastIndex 2); with both true the range is 0..2.
	 */
	private static boolean[] toggles = { true, true };
	/**
	 * Cleared by sizeChanged when the canvas no longer matches ScreenSettings; paint then shows a
	 * message and stops the game, and the key handlers and pointerReleased ignore input.
	 */
	private boolean orientationSupported = true;
	/**
	 * Static, so it is shared with everything that reads it; pausing, hiding, link selection and
	 * game over clear it, and the per-frame update in paint runs only while it is true.
	 */
	private static boolean gameRunning = true;
	private Font scoreFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
			Font.SIZE_SMALL);
	/**
	 * Only PLAYING_STATE draws the game; in any other state keyPressed hands keys to KeyRouter.
	 */
	public static int PLAYING_STATE = 1;
	private static int MENU_STATE = 2;
	private static int HELP_STATE = 3;
	public static int gameState = PLAYING_STATE;
	private SkateBoardStunt midlet;
	private ScrollingBackground background;

	private int obstacleCount = 3;
	/**
	 * Loop cursor reused as a field by several methods, so each loop sets it back to 0 before
	 * walking the obstacles.
	 */
	private int obstacleIndex;
	private HurdleSprite[] obstacles = new HurdleSprite[this.obstacleCount];

	private int poleCount = 3;
	private int poleIndex;
	private PoleHurdle[] poles = new PoleHurdle[this.poleCount];

	private NannySprite skater;

	private SoundPlayer sound;
	private BombSprite soundIcon;
	/**
	 * Shared by three timers: the ready countdown, a running frame count that wraps after 10000,
	 * and the game-over display that waits for a multiple of 40.
	 */
	private int frameCounter;

	public int selectedOption;
	private int canvasWidth;
	private int buttonHeight;
	private int groundY;
	/**
	 * Static, refreshed from ScoreStorage on every running frame by loadHighScore.
	 */
	private static double highScore = 0.0;
	private boolean ended;
	private Image gameOverImage;
	private boolean levelComplete;
	private boolean paused;
	private boolean readyShown;
	private Image readyImage;
	private Image pauseImage;
	private Image pauseButtonImage;
	private Sprite pauseToggle;
	/**
	 * Incremented twice per running frame, once in paint and once in updatePoles, and reset to 50,
	 * so the obstacle check sees only even values and the pole check only odd ones. From 50 the
	 * pole check first sees 75 on the 13th running frame and the obstacle check first sees 100 on
	 * the 26th.
	 */
	private int ticks;
	private boolean pushing;
	public boolean jumpRequested;
	private int activeObstacle;
	/**
	 * An obstacle spawns only when both this and poleActive are false, and so do poles, so at most
	 * one hazard moves across the screen at a time.
	 */
	private boolean obstacleActive;
	private boolean crashed;
	private double score;
	private boolean collided;
	/**
	 * Counts frames after the crashed skater has dropped below the screen; game over comes on the
	 * eighth such frame, when it is already 7.
	 */
	private int landingTimer;
	/**
	 * Hazards cleared without a crash; score is recomputed as passedCount * 10, so three passes
	 * give 30.
	 */
	private int passedCount;
	private Image levelCompleteImage;
	private Image upArrowImage;
	private Image downArrowImage;
	private Sprite upArrowSprite;
	private Sprite downArrowSprite;

	private boolean showScore;
	private boolean poleActive;
	private int scoreY;

	/**
	 * linkZoneHeight is static and set before initialize: 35 pixels of touch band for screens up
	 * to 320 high, 50 for taller ones.
	 */
	SkateGameCanvas(SkateBoardStunt midlet) {
		setFullScreenMode(true);
		this.midlet = midlet;
		if (screenHeight <= 320) {
			linkZoneHeight = 35;
		} else {
			linkZoneHeight = 50;
		}
		initialize();
	}

	/**
	 * Creates the background, three obstacles, three poles, skater and sound objects, then loads
	 * and scales the images before resetObjects builds the sprites from them.
	 */
	private void initialize() {
		this.background = new ScrollingBackground(this);
		this.obstacleIndex = 0;
		while (this.obstacleIndex < this.obstacleCount) {
			this.obstacles[this.obstacleIndex] = new HurdleSprite(this);
			this.obstacleIndex++;
		}
		this.poleIndex = 0;
		while (this.poleIndex < this.poleCount) {
			this.poles[this.poleIndex] = new PoleHurdle(this);
			this.poleIndex++;
		}
		this.skater = new NannySprite(this);
		this.sound = new SoundPlayer();
		this.soundIcon = new BombSprite(this);

		if (SkateGameCanvas.toggles[0]) {
			this.firstIndex = 0;
		} else {
			this.firstIndex = 1;
		}

		if (SkateGameCanvas.toggles[1]) {
			this.lastIndex = this.middleIndex + 1;
		} else {
			this.lastIndex = this.middleIndex;
		}

		// Sizes are fractions of the screen; on 240 x 320 the banner images become 152 x 47 (240 *
		// 0.637499 truncates to 152, 320 * 0.146875 to 47). If any load throws, the images after
		// it stay null.
		try {
			ImageScaler.scale(Image.createImage("/res/add.png"), this.screenWidth, 50);
			this.gameOverImage = ImageScaler.scale(
					Image.createImage("/res/items/score/gameover.png"),
					(int) (this.screenWidth * 0.637499), (int) (this.screenHeight * 0.146875));
			this.pauseImage = ImageScaler.scale(
					Image.createImage("/res/items/score/pause.png"),
					(int) (this.screenWidth * 0.637499), (int) (this.screenHeight * 0.146875));
			this.readyImage = ImageScaler.scale(
					Image.createImage("/res/items/score/ready.png"),
					(int) (this.screenWidth * 0.637499), (int) (this.screenHeight * 0.146875));
			// Twice the arrow width because resetObjects splits this image into two frames; on 240
			// wide it is 60 pixels, two 30 pixel frames.
			this.pauseButtonImage = ImageScaler.scale(
					Image.createImage("/res/pause.png"),
					2 * (int) (this.screenWidth * 0.125), (int) (this.screenHeight * 0.09375));
			this.levelCompleteImage = ImageScaler.scale(
					Image.createImage("/res/item/decorator/gameover.png"),
					this.screenWidth, this.screenHeight);
			this.upArrowImage = ImageScaler.scale(
					Image.createImage("/res/item/decorator/up.png"),
					(int) (this.screenWidth * 0.125), (int) (this.screenHeight * 0.09375));
			this.downArrowImage = ImageScaler.scale(
					Image.createImage("/res/item/decorator/down.png"),
					(int) (this.screenWidth * 0.125), (int) (this.screenHeight * 0.09375));
		} catch (IOException e) {
			// The exception is only printed, so initialization goes on with whatever images
			// loaded.
			System.out
					.println("Exception loadImage--MyGameCanvas " + e);
		}

		this.background.loadLayers();
		this.obstacleIndex = 0;

		while (this.obstacleIndex < this.obstacleCount) {
			this.obstacles[this.obstacleIndex].loadHurdle(this.obstacleIndex);
			this.obstacleIndex++;
		}

		this.poleIndex = 0;

		while (this.poleIndex < this.poleCount) {
			this.poles[this.poleIndex].loadPole(this.poleIndex);
			this.poleIndex++;
		}

		this.skater.loadImage();
		this.soundIcon.loadImage();
		resetObjects();
		resetGame();
		// The timer is created only when none exists, so the GameTask schedule is set up once per
		// canvas.
		if (timer == null) {
			this.timer = new Timer();
			this.timer.schedule(new GameTask(this), 100, 50);
		}
	}

	/**
	 * Brings every flag back to a fresh round and rewinds the ready banner, score, tick count and
	 * sprite positions; it reads pauseToggle and the arrow sprites, so resetObjects must have run
	 * first.
	 */
	public final void resetGame() {

		// Shows the ready banner, which holds back the per-frame update in paint until it times
		// out or is tapped away.
		readyShown = true;
		paused = false;
		levelComplete = false;
		ended = false;
		pushing = false;
		jumpRequested = false;
		gameRunning = true;
		obstacleActive = false;
		poleActive = false;
		crashed = false;
		collided = false;
		showScore = false;
		selectedIndex = 1;
		selectedOption = 0;
		canvasWidth = getWidth();
		buttonHeight = ButtonAssets.topButtonImage.getHeight();
		groundY = getHeight() - ButtonAssets.topButtonImage.getHeight();
		background.init();
		obstacleIndex = 0;

		while (obstacleIndex < obstacleCount) {
			obstacles[obstacleIndex].getSprite().setVisible(false);
			obstacleIndex++;
		}
		poleIndex = 0;

		while (poleIndex < poleCount) {
			poles[poleIndex].getSprite().setVisible(false);
			poleIndex++;
		}

		skater.placeSprite();
		skater.setIdleFrame();
		frameCounter = 0;
		passedCount = 0;
		// Moves the score text down 15 pixels on screens 320 or taller (SCORE at y 55, value at
		// 70) and up 10 on smaller ones (y 30 and 45).
		if (screenHeight >= 320)
			scoreY = 15;
		else
			scoreY = -10;
		score = 0.0;
		ticks = 50;
		soundIcon.getSprite().setFrame(0);
		soundIcon.placeSprite(0, 40);
		// Frame 1 of the toggle means running; it sits at the right edge, 40 pixels down, level
		// with the sound icon on the left.
		pauseToggle.setPosition(screenWidth - pauseToggle.getWidth(), 40);
		pauseToggle.setFrame(1);
		downArrowSprite.setPosition(0, screenHeight - 40 - downArrowSprite.getHeight());
		upArrowSprite.setPosition(
				screenWidth - downArrowSprite.getWidth(),
				screenHeight - 40 - downArrowSprite.getHeight());
	}

	/**
	 * Any size other than the one in ScreenSettings counts as an unsupported orientation; going
	 * back to that size clears the block.
	 */
	protected final void sizeChanged(int width, int height) {

		if (width == ScreenSettings.width && height == ScreenSettings.height) {
			orientationSupported = true;
		} else {
			orientationSupported = false;
		}
	}

	/**
	 * Draws the scene and, while running and not paused, complete or showing the ready banner,
	 * applies one frame of game logic, so game speed follows the paint rate. Anchor 17 is HCENTER
	 * | TOP, 3 is HCENTER | VCENTER and 20 is TOP | LEFT.
	 */
	protected final void paint(Graphics g) {
		// Setting gameRunning to false here means the game stays stopped after the orientation is
		// restored until a resume action sets it again.
		if (!orientationSupported) {
			SkateGameCanvas.gameRunning = false;

			int width = this.getWidth();
			int height = this.getHeight();
			g.setColor(25, 25, 25);
			g.fillRect(0, 0, width, height);
			g.setColor(255, 255, 255);
			g.drawString("screen orientation change", width / 2, 55, 17);
			g.drawString("is not supported", width / 2, 75, 17);
			g.drawString("Please switch back to", width / 2, 95, 17);
			g.drawString("previous screen orientation", width / 2, 115, 17);
		} else {
			g.setColor(25, 25, 25);
			g.fillRect(0, 0, this.screenWidth, this.screenHeight);
			g.setClip(0, 0, this.screenWidth, this.screenHeight);
			g.setColor(255, 255, 255);
			if (gameState == PLAYING_STATE) {
				this.background.paint(g);
				this.obstacleIndex = 0;

				while (this.obstacleIndex < this.obstacleCount) {
					this.obstacles[this.obstacleIndex].paint(g);
					this.obstacleIndex++;
				}

				// Drawing order puts the skater between poles[1] and poles[2], so the last pole is
				// painted over the skater.
				this.poles[0].paint(g);
				this.poles[1].paint(g);
				NannySprite.sprite.paint(g);
				this.poles[2].paint(g);

				if (ScreenSettings.showButtons) {
					this.soundIcon.paint(g);
				}

				if (ScreenSettings.showButtons) {
					this.pauseToggle.paint(g);
					this.downArrowSprite.paint(g);
					this.upArrowSprite.paint(g);
				}

				g.setColor(255, 255, 255);
				g.drawString("SCORE", this.screenWidth / 2, 40 + this.scoreY, 17);
				g.setColor(255, 255, 255);
				g.drawString((int) this.score + " ", this.screenWidth / 2,
						55 + this.scoreY, 17);
				if (this.paused) {
					g.drawImage(this.pauseImage, this.screenWidth / 2 - this.pauseImage
							.getWidth() / 2,
							this.screenHeight / 2 - this.pauseImage.getHeight() / 2, 0);
				}

				// The banner is drawn for 62 paints: frameCounter is checked before being
				// incremented, so it reaches 61 on the 62nd paint, is cleared and then becomes 1,
				// and the game logic starts in that same paint.
				if (this.readyShown) {
					g.drawImage(this.readyImage, this.screenWidth / 2, this.screenHeight / 2, 3);
					if (this.frameCounter > 60) {
						this.readyShown = false;
						this.frameCounter = 0;
					}

					++this.frameCounter;
				}

				// The game-logic block; every spawn, move, collision and scoring step below
				// depends on all four conditions.
				if (SkateGameCanvas.gameRunning && !this.levelComplete
						&& !this.paused && !this.readyShown) {
					this.background.scroll();
					if (this.crashed) {
						this.skater.advance();
						ScrollingBackground.scrollSpeed = 0;
					} else if (this.pushing) {
						// During a push, frames 5 to 9 advance one step every third tick; reaching
						// frame 10 returns the skater to the idle frame.
						if (NannySprite.sprite.getFrame() >= 5
								&& NannySprite.sprite.getFrame() < 10) {
							if (this.skater.stepCount % 3 == 0) {
								this.skater.frameIndex++;
								this.skater.frame = this.skater.frameIndex;
							}

							this.skater.stepCount++;
						} else if (NannySprite.sprite.getFrame() == 10) {
							this.skater.setIdleFrame();
						}
					}

					// A jump is ticked only when not crashed; a crash stops the background scroll
					// by zeroing ScrollingBackground.scrollSpeed.
					if (this.crashed) {
						this.skater.advance();
						ScrollingBackground.scrollSpeed = 0;
					} else if (this.jumpRequested) {
						this.skater.tick();
					}

					this.checkObstacleCollision();
					// Only the middle pole is tested against the skater, with frame 11 excluded;
					// hits are recorded in collided and acted on later in the same frame.
					if (!this.crashed
							&& this.poles[1].getSprite().collidesWith(
									NannySprite.sprite, true)
							&& NannySprite.sprite.getFrame() != 11) {
						this.collided = true;
					}

					// Picks one of the three obstacles at random and places it; it moves until its
					// right edge passes x 0.
					if (!this.obstacleActive && !this.poleActive && this.ticks % 100 == 0) {
						this.activeObstacle = new Random().nextInt(this.obstacleCount);
						this.obstacleActive = true;
						this.obstacles[this.activeObstacle].placeSprite(this.activeObstacle);
					}

					if (this.obstacleActive) {
						this.obstacles[this.activeObstacle].getSprite().setVisible(
								true);
						// Obstacles and poles move screenWidth/24 pixels left per frame. For example, at
						// 240 wide that is 10 pixels.
						this.obstacles[this.activeObstacle].moveSprite(-this.screenWidth
								/ 24, 0);
						if (this.obstacles[this.activeObstacle].getSprite().getX()
								+ this.obstacles[this.activeObstacle].getSprite()
										.getWidth() < 0) {
							this.obstacleActive = false;
							this.obstacles[this.activeObstacle].getSprite()
									.setVisible(false);
							if (!this.crashed) {
								this.passedCount++;
								this.score = this.passedCount * 10;
							}
						}
					}

					this.ticks++;
					// Frame 12 is the crash frame set below, so reaching it ends any push in
					// progress.
					if (NannySprite.sprite.getFrame() == 12) {
						this.pushing = false;
					}

					if (this.frameCounter > 10000) {
						this.frameCounter = 0;
					} else {
						this.frameCounter++;
					}

					this.updatePoles();
					// Frames 0 to 3 cycle by nextFrame on every third step; from frame 4 up the
					// sprite shows the frame the skater object tracks.
					if (NannySprite.sprite.getFrame() >= 4) {
						NannySprite.sprite.setFrame(this.skater.frame);
					} else {
						if (this.skater.stepCount % 3 == 0) {
							NannySprite.sprite.nextFrame();
						}

						++this.skater.stepCount;
					}

					if (this.collided) {
						// soundIcon frame 1 means sound is off, here and in every sound call
						// below.
						if (this.soundIcon.getSprite().getFrame() == 1) {
							this.sound.stop(4);
						} else {
							this.sound.play(4);
						}

						this.skater.frameIndex = 12;
						this.skater.frame = this.skater.frameIndex;
						NannySprite.sprite.setFrame(this.skater.frame);
						this.collided = false;
						this.crashed = true;
					}

					// The crash plays out until the skater's y exceeds the screen height, then
					// after the landingTimer wait the round ends and levelComplete starts the
					// game-over image.
					if (this.crashed
							&& NannySprite.sprite.getY() > this.screenHeight) {
						if (this.landingTimer < 7) {
							++this.landingTimer;
						} else {
							this.landingTimer = 0;
							this.crashed = false;
							this.sound.stop(4);
							SkateGameCanvas.gameRunning = false;
							this.levelComplete = true;
							this.midlet.checkRateMe();
						}
					}

					// Runs every running frame, so the stored high score follows the current score
					// as it rises.
					this.loadHighScore();
				}

				// The game-over image stays until frameCounter reaches a multiple of 40; for
				// example, from 13 it shows for 27 paints. If the count is already a multiple of
				// 40, the score screen comes at once.
				if (this.levelComplete) {
					if (this.frameCounter % 40 == 0) {
						this.frameCounter = 0;
						this.levelComplete = false;
						this.showScore = true;
					} else {
						if (this.levelComplete) {
							g.drawImage(
									this.gameOverImage,
									this.getWidth() / 2
											- this.gameOverImage.getWidth() / 2,
									this.getHeight() / 2
											- this.gameOverImage.getHeight() / 2,
									0);
						}

						++this.frameCounter;
					}
				}

				// Both numbers print as doubles, such as 30.0, at two thirds of the width; the
				// vertical offsets depend on the exact screen height.
				if (this.showScore) {
					g.drawImage(this.levelCompleteImage, 0, 0, 0);
					g.setFont(this.scoreFont);
					g.setColor(0, 0, 0);
					// A height from 321 to 399 matches none of these branches, so only the
					// background image is drawn there.
					if (this.screenHeight == 320) {
						g.drawString(highScore + "", 2 * this.screenWidth / 3, this.screenHeight / 3
								+ this.screenHeight / 32 - 2, 17);
						g.drawString(this.score + "", 2 * this.screenWidth / 3, this.screenHeight / 2 + this.screenHeight
								/ 32 + 2, 17);
					} else if (this.screenHeight == 400) {
						g.drawString(highScore + "", 2 * this.screenWidth / 3, this.screenHeight / 3
								+ this.screenHeight / 32, 17);
						g.drawString(this.score + "", 2 * this.screenWidth / 3, this.screenHeight / 2 + this.screenHeight
								/ 16 - 10, 17);
					} else if (this.screenHeight > 400) {
						g.drawString(highScore + "", 2 * this.screenWidth / 3, this.screenHeight / 3
								+ this.screenHeight / 32 + 5, 17);
						g.drawString(this.score + "", 2 * this.screenWidth / 3, this.screenHeight / 2 + this.screenHeight
								/ 16 - 5, 17);
					} else if (this.screenHeight < 320) {
						g.drawString(highScore + "", 2 * this.screenWidth / 3, this.screenHeight / 3
								+ this.screenHeight / 32 - 5, 17);
						g.drawString(this.score + "", 2 * this.screenWidth / 3, this.screenHeight / 2 + this.screenHeight
								/ 32 - 5, 17);
					}
				}

				this.drawButtons(g);
				g.drawImage(ImageScaler.menuButtonImage, this.screenWidth
						- ImageScaler.menuButtonImage.getWidth(), this.screenHeight
						- ImageScaler.menuButtonImage.getHeight(), 20);
			}
		}
	}

	/**
	 * Reads the stored value under the key "HighScore)"; an empty string counts as 0, and text
	 * that does not parse leaves highScore as it was.
	 */
	private void loadHighScore() {
		String storedScore;
		if ((storedScore = ScoreStorage.read("HighScore)")).length() == 0) {
			highScore = 0.0D;
		} else {
			try {
				highScore = Double.parseDouble(storedScore);
			} catch (NumberFormatException e) {
			}
		}

		// Writes back when the current score ties or beats the stored one, or when the stored
		// value is 0; for example, stored 30.0 and score 40 give highScore 40 and write "40.0".
		if (highScore <= score || highScore == 0.0D) {
			highScore = score;
			ScoreStorage.write("HighScore)", highScore + "");
		}

	}

	/**
	 * Moves all three poles as one group 1/24 of the screen width left per frame and scores the
	 * group as a single pass once the last pole is fully off screen.
	 */
	private void updatePoles() {
		// Reached only on odd tick values, so of the multiples of 75 only the odd ones (75, 225,
		// 375) can spawn poles.
		if (!obstacleActive && !poleActive && ticks % 75 == 0) {
			poleActive = true;
			System.out.println("poleActiveB" + poleActive);
			poleIndex = 0;

			while (poleIndex < poleCount) {
				poles[poleIndex].placeSprite(poleIndex);
				poleIndex++;
			}
		}

		if (poleActive) {
			poleIndex = 0;

			while (poleIndex < poleCount) {
				poles[poleIndex].getSprite().setVisible(true);
				poles[poleIndex].moveSprite(-screenWidth / 24, 0);
				poleIndex++;
			}

			// poles[2] is treated as the trailing pole, so the group ends only when its right edge
			// passes x 0.
			if (poles[2].getSprite().getX() + poles[2].getSprite().getWidth() < 0) {
				poleActive = false;
				poleIndex = 0;

				while (poleIndex < poleCount) {
					poles[poleIndex].getSprite().setVisible(false);
					poleIndex++;
				}

				if (!crashed) {
					passedCount++;
					score = passedCount * 10;
				}
			}
		}

		ticks++;
	}

	/**
	 * Flags a collision when any obstacle overlaps the skater at pixel level; hidden obstacles
	 * never count, because Sprite.collidesWith reports collisions only between visible sprites.
	 */
	private void checkObstacleCollision() {
		if (!crashed) {
			obstacleIndex = 0;

			while (obstacleIndex < obstacleCount) {
				if (obstacles[obstacleIndex].getSprite().collidesWith(
						NannySprite.sprite, true)) {
					collided = true;
				}

				obstacleIndex++;
			}
		}
	}

	/**
	 * Builds the sprites that resetGame and paint use; it must run after the images load and
	 * before resetGame.
	 */
	private void resetObjects() {
		poleIndex = 0;

		while (poleIndex < poleCount) {
			poles[poleIndex].createSprite();
			poleIndex++;
		}

		obstacleIndex = 0;

		while (obstacleIndex < obstacleCount) {
			obstacles[obstacleIndex].createSprite();
			obstacleIndex++;
		}

		// The skater sheet is cut into 22 frames of equal width across the whole image.
		NannySprite.sprite = new Sprite(skater.image, skater.image.getWidth()
				/ 22, skater.image.getHeight());

		soundIcon.createSprite();
		// Two frames side by side: frame 0 is the paused look and frame 1 the running look.
		pauseToggle = new Sprite(pauseButtonImage,
				pauseButtonImage.getWidth() / 2,
				pauseButtonImage.getHeight());
		upArrowSprite = new Sprite(upArrowImage);
		downArrowSprite = new Sprite(downArrowImage);
	}

	/**
	 * Pauses whenever the canvas is hidden; showNotify does nothing, so play resumes only through
	 * a resume action.
	 */
	protected final void hideNotify() {
		paused = true;
		gameRunning = false;
	}

	protected final void showNotify() {
	}

	/**
	 * Only PLAYING_STATE handles keys here; every handled key ends in a repaint, and nothing
	 * happens at all while the orientation is unsupported.
	 */
	protected final void keyPressed(int keyCode) {
		if (orientationSupported) {
			if (gameState == PLAYING_STATE) {
				// Code -7 quits, -6 flips the sound icon and starts or stops sounds 2 to 4, and -5
				// opens the selected link or resumes.
				switch (keyCode) {
				case -7:
					midlet.quit();
					break;
				case -6:
					soundIcon.getSprite().nextFrame();
					if (soundIcon.getSprite().getFrame() == 1) {
						sound.stop(2);
						sound.stop(3);
						sound.stop(4);
					} else {
						sound.play(2);
						sound.play(3);
						sound.play(4);
					}
					break;
				case -5:
					openLink();
					break;
				// Moves the selection down and always leaves the game paused; for example, 1 goes
				// to 2 (bottom link), then 3 wraps to firstIndex 0, then 1, and gameRunning is
				// true only at middleIndex.
				case -2:
					if (!paused) {
						paused = true;
					}

					++selectedIndex;
					if (selectedIndex != middleIndex) {
						gameRunning = false;
					}

					if (selectedIndex == middleIndex) {
						gameRunning = true;
					}

					if (selectedIndex > lastIndex) {
						selectedIndex = firstIndex;
					}

					if (selectedIndex == 1 && !paused
							&& !readyShown) {
						paused = true;
					}
					break;
				// Moves the selection up the same way: from 1 to 0, then below firstIndex it wraps
				// to lastIndex 2, and the game stays paused.
				case -1:
					if (!paused) {
						paused = true;
					}

					--selectedIndex;
					if (selectedIndex != middleIndex) {
						SkateGameCanvas.gameRunning = false;
					}

					if (selectedIndex == middleIndex) {
						SkateGameCanvas.gameRunning = true;
					}

					if (selectedIndex < firstIndex) {
						selectedIndex = lastIndex;
					}

					if (selectedIndex == 1 && !paused) {
						paused = true;
					}
					break;
				// '#' resumes and '*' pauses. Toggle frame 1
				// shows running and frame 0 shows paused.
				case KEY_POUND:
					paused = false;
					gameRunning = true;
					pauseToggle.setFrame(1);
					break;
				case KEY_STAR:
					paused = true;
					gameRunning = false;
					pauseToggle.setFrame(0);
					break;
				// A jump or push is accepted only during live play and while the skater frame is 7
				// or lower, so neither can start during a crash or late in another move.
				case '4':
					if (!levelComplete && !paused && !readyShown
							&& !crashed && NannySprite.sprite.getFrame() <= 7) {
						skater.setJumpFrame();
						jumpRequested = true;
						if (soundIcon.getSprite().getFrame() == 1) {
							sound.stop(2);
						} else {
							sound.play(2);
						}
					}
					break;
				case '6':
					if (!levelComplete && !paused && !readyShown
							&& !crashed && NannySprite.sprite.getFrame() <= 7) {
						skater.setRunFrame();
						pushing = true;
						if (soundIcon.getSprite().getFrame() == 1) {
							sound.stop(3);
						} else {
							sound.play(3);
						}
					}
					break;
				default:
					break;
				}
			} else {
				KeyRouter.handleKey(keyCode);
			}

			this.repaint();
		}
	}

	/**
	 * Stops the jump or push sound when its key is released, but only while gameRunning is true;
	 * code -7 also quits here.
	 */
	protected final void keyReleased(int keyCode) {

		if (orientationSupported) {
			if (gameRunning == true) {
				switch (keyCode) {
				case -7:
					SkateGameCanvas.gameRunning = false;
					midlet.quit();
					break;
				case '4':
					if (!paused && !readyShown && !levelComplete) {
						sound.stop(2);
					}
					break;
				case '6':
					if (!paused && !readyShown && !levelComplete) {
						sound.stop(3);
					}
					break;
				default:
					break;
				}
			}
		}

	}

	/**
	 * Top link at index 0 and bottom link at middleIndex + 1 pause the game before
	 * platformRequest; if the request throws, the game stays paused. Any other index resumes and
	 * returns the selection to the game.
	 */
	private void openLink() {
		if (selectedIndex == 0) {
			paused = true;
			gameRunning = false;

			try {
				midlet.platformRequest(ButtonAssets.topLink);
			} catch (Exception e) {
				return;
			}
		} else if (selectedIndex == middleIndex + 1) {
			paused = true;
			gameRunning = false;

			try {
				midlet.platformRequest(ButtonAssets.bottomLink);
			} catch (Exception e) {
				return;
			}
		} else {
			if (paused) {
				paused = false;
			}

			selectedIndex = 1;
			gameRunning = true;
		}

	}

	/**
	 * Draws a 2 pixel highlight under the top bar or above the bottom bar for the selected link,
	 * then both bars 35 pixels from their edges; any exception skips the rest of the drawing.
	 */
	private void drawButtons(Graphics g) {
		try {
			if (selectedIndex == 0) {
				g.setColor(246, 234, 46);
				g.fillRect(0, 35, screenWidth, 2);
			}

			if (selectedIndex == middleIndex + 1) {
				g.setColor(246, 234, 46);
				g.fillRect(0, screenHeight - 2 - 35, screenWidth, 2);
			}

			g.drawImage(ButtonAssets.bottomButtonImage, screenWidth / 2, screenHeight - 35, 17);
			g.drawImage(ButtonAssets.topButtonImage, screenWidth / 2, 35, 33);
		} catch (Exception e) {
		}

	}

	/**
	 * Hit tests run in order, so the first match wins: the menu corner quits, then the pause
	 * toggle area, then the sound icon, and otherwise link and arrow handling while running or
	 * paused.
	 */
	protected final void pointerPressed(int x, int y) {
		if (x > screenWidth - ImageScaler.menuButtonImage.getWidth()
				&& y > screenHeight - ImageScaler.menuButtonImage.getHeight()) {
			midlet.quit();
			sound.stop(2);
			sound.stop(3);
			sound.stop(4);
		} else if (x > pauseToggle.getX() - 5 && y > ButtonAssets.topButtonImage.getHeight() && y < pauseToggle.getY() + pauseToggle.getHeight() + 10) {
			pauseToggle.nextFrame();
			if (pauseToggle.getFrame() == 0) {
				paused = true;
				gameRunning = false;
				sound.stop(2);
				sound.stop(3);
				sound.stop(4);
			} else {
				paused = false;
				gameRunning = true;
				selectedIndex = 1;
			}
		} else if (x < soundIcon.getSprite().getX()
				+ soundIcon.getSprite().getWidth() + 5 && y > soundIcon.getSprite().getY() - 2
				&& y < soundIcon.getSprite().getY()
						+ soundIcon.getSprite().getHeight() + 2) {
			soundIcon.getSprite().nextFrame();
		} else if (SkateGameCanvas.gameRunning || this.paused) {
			handlePointerAction(x, y);
		}

	}

	/**
	 * A tap in the band around the screen's vertical center resumes a paused game and dismisses
	 * the ready banner; the menu corner quits.
	 */
	protected final void pointerReleased(int x, int y) {
		if (orientationSupported
				&& (gameState == PLAYING_STATE || gameState == MENU_STATE)) {
			if (x > 0 && x < screenWidth && y > getHeight() / 2 - pauseImage.getHeight()
					&& y < getHeight() / 2 + pauseImage.getHeight()) {
				if (paused) {
					paused = false;
					selectedIndex = 1;
					gameRunning = true;
					pauseToggle.setFrame(1);
				}

				if (x > 0
						&& x < screenWidth
						&& y > getHeight() / 2 - pauseImage.getHeight()
						&& y < getHeight() / 2 + readyImage.getHeight()) {
					if (readyShown) {
						frameCounter = 0;
						readyShown = false;
					}

					++frameCounter;
				}
			}

			if (x > screenWidth
					- ImageScaler.menuButtonImage.getWidth() && y > screenHeight
					- ImageScaler.menuButtonImage.getHeight()) {
				gameRunning = false;
				midlet.quit();
			}
		}

	}

	/**
	 * Drags go straight to handlePointerAction, with none of the state checks pointerPressed
	 * makes.
	 */
	protected final void pointerDragged(int x, int y) {
		this.handlePointerAction(x, y);
	}

	/**
	 * The bottom and top link bands, linkZoneHeight tall, skip a strip the width of the pause
	 * toggle plus 5 on the left, and the bottom band also skips the menu button column; on a 320
	 * high screen the bottom band starts at y 285.
	 */
	private void handlePointerAction(int x, int y) {
		if (x < screenWidth
				- ImageScaler.menuButtonImage.getWidth() && y >= screenHeight - linkZoneHeight
				&& x > pauseToggle.getWidth() + 5) {
			selectedIndex = middleIndex + 1;
			openLink();
		} else if (y < linkZoneHeight && x > pauseToggle.getWidth() + 5) {
			selectedIndex = 0;
			openLink();
		}

		// The right-hand arrow pushes and the left-hand arrow jumps; both ignore touches at or
		// below the bottom button bar.
		if (x > upArrowSprite.getX() - 10 && y > upArrowSprite.getY() - 10 && y < screenHeight - ButtonAssets.topButtonImage.getHeight() && !levelComplete && !paused && !readyShown && NannySprite.sprite.getFrame() <= 7) {
			skater.setRunFrame();
			pushing = true;
			if (soundIcon.getSprite().getFrame() == 1) {
				sound.stop(3);
			} else {
				sound.play(3);
			}
		}

		if (x < downArrowSprite.getWidth() + 10 && y > downArrowSprite.getY() - 10 && y < screenHeight - ButtonAssets.topButtonImage.getHeight() && !levelComplete && !paused && !readyShown && NannySprite.sprite.getFrame() <= 7) {
			skater.setJumpFrame();
			jumpRequested = true;
			if (soundIcon.getSprite().getFrame() == 1) {
				sound.stop(2);
			} else {
				sound.play(2);
			}
		}

	}

}
