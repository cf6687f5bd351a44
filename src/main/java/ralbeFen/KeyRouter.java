package ralbeFen;

/**
 * Takes the keys the canvas gets outside play: any key returns the game to play.
 */
final class KeyRouter {

	static void handleKey(int keyCode) {
		SkateGameCanvas.gameState = SkateGameCanvas.PLAYING_STATE;
	}
}
