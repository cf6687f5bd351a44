package ralbeFen;

import javax.microedition.lcdui.Image;

/**
 * Scales the game's art to the screen, and holds the menu button drawn at the bottom right.
 */
public final class ImageScaler {

	public static Image menuButtonImage;

	/**
	 * Returns an image of exactly width x height, each pixel taken from the nearest source pixel,
	 * alpha included.
	 */
	public static Image resize(Image source, int width, int height) {
		int sourceWidth = source.getWidth();
		int sourceHeight = source.getHeight();
		int[] sourcePixels = new int[sourceWidth * sourceHeight];
		source.getRGB(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				pixels[y * width + x] = sourcePixels[y * sourceHeight / height * sourceWidth
						+ x * sourceWidth / width];
			}
		}
		return Image.createRGBImage(pixels, width, height, true);
	}

	public static Image scale(Image source, int width, int height) {
		return resize(source, width, height);
	}
}
