package ralbeFen;

/**
 * The size of a full-screen canvas on this device, recorded by the MIDlet before the game canvas
 * is built. showButtons is true when that screen takes pointer events, so the on-screen sound,
 * pause and arrow buttons are drawn.
 */
public final class ScreenSettings {

	public static int width;

	public static int height;

	public static boolean showButtons;
}
