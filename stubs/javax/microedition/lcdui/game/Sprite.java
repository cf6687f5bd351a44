/*
 * Stand-in for the host's Sprite. Every served MicroEmulator looks up a framed sprite's pixels at
 * the wrong place in collidesWith(Sprite, true) and throws for the skater's frames, which stand
 * side by side in one row. This class stands ahead of the host's jar on the classpath and holds
 * only the members the game calls, written from the MIDP 2.0 contract; position, size and
 * visibility come from the host's Layer.
 */
package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite extends Layer {

	private final Image image;

	private final int columns;

	private final int frameCount;

	private int frame;

	public Sprite(Image image) {
		this(image, image.getWidth(), image.getHeight());
	}

	/** Frames of frameWidth x frameHeight, numbered row by row across the image. */
	public Sprite(Image image, int frameWidth, int frameHeight) {
		super(0, 0, frameWidth, frameHeight, true);
		this.image = image;
		columns = image.getWidth() / frameWidth;
		frameCount = columns * (image.getHeight() / frameHeight);
	}

	public final int getFrame() {
		return frame;
	}

	public void setFrame(int index) {
		if (index < 0 || index >= frameCount) {
			throw new IndexOutOfBoundsException("frame " + index);
		}
		frame = index;
	}

	public void nextFrame() {
		frame = (frame + 1) % frameCount;
	}

	public final void paint(Graphics g) {
		if (isVisible()) {
			g.drawRegion(image, frameX(), frameY(), getWidth(), getHeight(), 0, getX(), getY(),
					Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * Two visible sprites collide where their boxes meet or, at pixel level, where an opaque pixel
	 * of one's current frame lies on an opaque pixel of the other's.
	 */
	public final boolean collidesWith(Sprite other, boolean pixelLevel) {
		if (!isVisible() || !other.isVisible()) {
			return false;
		}
		int left = Math.max(getX(), other.getX());
		int top = Math.max(getY(), other.getY());
		int width = Math.min(getX() + getWidth(), other.getX() + other.getWidth()) - left;
		int height = Math.min(getY() + getHeight(), other.getY() + other.getHeight()) - top;
		if (width <= 0 || height <= 0) {
			return false;
		}
		if (!pixelLevel) {
			return true;
		}
		int[] mine = pixels(left, top, width, height);
		int[] theirs = other.pixels(left, top, width, height);
		for (int i = 0; i < mine.length; i++) {
			if ((mine[i] >>> 24) != 0 && (theirs[i] >>> 24) != 0) {
				return true;
			}
		}
		return false;
	}

	private int[] pixels(int left, int top, int width, int height) {
		int[] rgb = new int[width * height];
		image.getRGB(rgb, 0, width, frameX() + left - getX(), frameY() + top - getY(), width,
				height);
		return rgb;
	}

	private int frameX() {
		return frame % columns * getWidth();
	}

	private int frameY() {
		return frame / columns * getHeight();
	}
}
