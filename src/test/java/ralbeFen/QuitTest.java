/*
 * Starts the shared game and checks that the right soft key, -7, ends the MIDlet.
 */
package ralbeFen;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class QuitTest {

	@Test
	public void theRightSoftKeyEndsTheMidlet() throws Exception {
		Game.start();
		Game.press(-7);
		Game.waitFor("the MIDlet to end",
				() -> !(MIDletBridge.getCurrentMIDlet() instanceof SkateBoardStunt));
	}
}
