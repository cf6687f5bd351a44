package ralbeFen;

import javax.microedition.lcdui.Image;

/**
 * Stand-in for the ad/link slots: the bars drawn at the top and bottom of the screen are fixed
 * images from the resources, loaded by the MIDlet, and their links are constant URLs that the
 * canvas hands to platformRequest.
 */
public final class ButtonAssets {

	public static Image topButtonImage;

	public static Image bottomButtonImage;

	public static String topLink = "http://localhost/top";

	public static String bottomLink = "http://localhost/bottom";

	public static String rateLink = "http://localhost/rate";
}
