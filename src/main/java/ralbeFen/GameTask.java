package ralbeFen;

import java.util.TimerTask;

/**
 * The game loop's timer task: every run repaints the canvas, and its paint moves the game on.
 */
final class GameTask extends TimerTask {

	private final SkateGameCanvas canvas;

	GameTask(SkateGameCanvas canvas) {
		this.canvas = canvas;
	}

	public final void run() {
		canvas.repaint();
	}
}
