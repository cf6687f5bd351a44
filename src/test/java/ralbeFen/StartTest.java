/*
 * Checks the first start: a 320-high canvas, the ready overlay at the centre, then the background
 * scrolling once the overlay goes.
 */
package ralbeFen;

import static org.junit.Assert.assertEquals;
import static ralbeFen.Game.pixel;
import static ralbeFen.Game.row;
import static ralbeFen.Game.waitFor;

import org.junit.Test;

public class StartTest {

	static final int READY = 0x20c060, BAND = 0x4080b0;

	/** Where the darker band of the background's first copy stands in a free row. */
	static int band() throws Exception {
		// Row 200 is scanned from the left for the first BAND pixel, giving -1 if none shows; a
		// new position means the background moved.
		int[] row = row(200);
		for (int x = 0; x < row.length; x++) {
			if (row[x] == BAND) {
				return x;
			}
		}
		return -1;
	}

	@Test
	public void startShowsTheReadyOverlayThenTheBackgroundScrolls() throws Exception {
		assertEquals(320, Game.start().getHeight());
		waitFor("the ready overlay", () -> pixel(120, 160) == READY);
		int band = band();
		waitFor("the ready overlay to go", () -> pixel(120, 160) != READY);
		waitFor("the background to scroll", () -> band() != band);
	}
}
