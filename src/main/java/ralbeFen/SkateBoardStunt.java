/*
 * Runs the game as a MIDlet. On the first start it records the full-screen size and pointer
 * support in ScreenSettings, loads the bar and menu images, then builds the one SkateGameCanvas
 * and shows it; later starts only show it again. checkRateMe keeps a count of rounds in the
 * RoundsPlayed store and shows a rate-me alert on every third one. commandAction answers that
 * alert and goes back to the canvas whichever command was chosen.
 */
package ralbeFen;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class SkateBoardStunt extends MIDlet implements CommandListener {

	/** Compared as the string "true" by SoundPlayer. */
	public static String isSoundOn = "true";

	private SkateGameCanvas canvas;

	private Command rateCommand = new Command("Rate", Command.OK, 1);

	private Command laterCommand = new Command("Later", Command.CANCEL, 2);

	protected void startApp() {
		if (canvas == null) {
			// The canvas reads the full-screen size while it is built, so it is recorded first.
			Canvas screen = new Canvas() {
				protected void paint(Graphics g) {
				}
			};
			// Full-screen mode is set before the size is read, so width and height cover the whole
			// screen.
			screen.setFullScreenMode(true);
			ScreenSettings.width = screen.getWidth();
			ScreenSettings.height = screen.getHeight();
			ScreenSettings.showButtons = screen.hasPointerEvents();
			// If an image fails to load, the ones before it stay set, the rest stay null, and
			// start-up goes on.
			try {
				ButtonAssets.topButtonImage = Image.createImage("/res/buttons/top.png");
				ButtonAssets.bottomButtonImage = Image.createImage("/res/buttons/bottom.png");
				ImageScaler.menuButtonImage = Image.createImage("/res/buttons/menu.png");
			} catch (IOException e) {
				System.out.println("Exception loading buttons " + e);
			}
			canvas = new SkateGameCanvas(this);
		}
		Display.getDisplay(this).setCurrent(canvas);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	public void quit() {
		destroyApp(true);
		notifyDestroyed();
	}

	/**
	 * Counts the finished rounds and, at the end of every third, asks the player to rate the game.
	 */
	public void checkRateMe() {
		String rounds = ScoreStorage.read("RoundsPlayed");
		// An empty string means no count yet; with "2" stored, count becomes 3 and the alert
		// shows.
		int count = (rounds.length() == 0 ? 0 : Integer.parseInt(rounds)) + 1;
		ScoreStorage.write("RoundsPlayed", count + "");
		if (count % 3 == 0) {
			Alert alert = new Alert("Rate me", "Enjoying the ride? Please rate the game.", null,
					AlertType.INFO);
			alert.addCommand(rateCommand);
			alert.addCommand(laterCommand);
			alert.setCommandListener(this);
			Display.getDisplay(this).setCurrent(alert);
		}
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command == rateCommand) {
			try {
				platformRequest(ButtonAssets.rateLink);
			} catch (ConnectionNotFoundException e) {
				System.out.println("Exception rating " + e);
			}
		}
		// Reached for Rate and Later alike, and also when the platform request fails.
		Display.getDisplay(this).setCurrent(canvas);
	}
}
