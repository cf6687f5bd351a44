package ralbeFen;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEDeviceDisplay;

/**
 * Starts the MIDlet once per JVM in MicroEmulator's headless host at 240x320, and acts on the game
 * through the calls the host makes. Everything is read between two frames, on the host's event
 * thread, where the game's paint runs.
 */
final class Game {

	static SkateGameCanvas canvas;

	/** The URLs the game handed to platformRequest. */
	static final List<String> requests = new Vector<String>();

	static SkateGameCanvas start() throws Exception {
		if (canvas == null) {
			Headless.main(new String[] { "--rms", "memory", "--resizableDevice", "240", "320",
					"--appclassloader", "system", "ralbeFen.SkateBoardStunt" });
			final MicroEmulator host = MIDletBridge.getMicroEmulator();
			MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(
					Game.class.getClassLoader(), new Class[] { MicroEmulator.class },
					(proxy, method, args) -> {
						if (method.getName().equals("platformRequest")) {
							requests.add((String) args[0]);
						}
						return method.invoke(host, args);
					}));
			waitFor("the game's canvas", () -> display().getCurrent() instanceof SkateGameCanvas);
			canvas = (SkateGameCanvas) display().getCurrent();
		}
		return canvas;
	}

	/**
	 * What the game asks of its sound players, as "jumpPlayer.start". The host's players answer
	 * no state, so newRound puts recording ones in their place.
	 */
	static final List<String> sounds = new Vector<String>();

	/** A new round, as at the start, with empty record stores. */
	static void newRound() throws Exception {
		start();
		if (display().getCurrent() != canvas) {
			display().setCurrent(canvas);
			waitFor("the game's screen", () -> canvas.isShown());
		}
		between(() -> {
			for (String player : new String[] { "jumpPlayer", "skidPlayer", "deathPlayer" }) {
				set(field(canvas, "sound"), player, Proxy.newProxyInstance(
						Game.class.getClassLoader(), new Class[] { Player.class },
						(proxy, method, args) -> {
							sounds.add(player + "." + method.getName());
							return null;
						}));
			}
			// A jump the last test left unfinished would shorten the first jump of this round.
			set(field(canvas, "skater"), "timer", 0);
			for (String name : new String[] { "HighScore)", "RoundsPlayed" }) {
				try {
					RecordStore.deleteRecordStore(name);
				} catch (Exception e) {
				}
			}
			canvas.sizeChanged(240, 320);
			SkateGameCanvas.gameState = SkateGameCanvas.PLAYING_STATE;
			canvas.resetGame();
			return null;
		});
		requests.clear();
		sounds.clear();
	}

	/** A new round with the ready overlay dismissed by a tap near the centre. */
	static void play() throws Exception {
		newRound();
		tap(120, 160);
	}

	static Display display() {
		return Display.getDisplay(MIDletBridge.getCurrentMIDlet());
	}

	static DisplayAccess host() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	/** A key pressed and released. */
	static void press(int keyCode) {
		host().keyPressed(keyCode);
		host().keyReleased(keyCode);
	}

	static void tap(int x, int y) {
		host().pointerPressed(x, y);
		host().pointerReleased(x, y);
	}

	static <T> T between(final Callable<T> action) throws Exception {
		final Object[] result = new Object[1];
		final CountDownLatch done = new CountDownLatch(1);
		display().callSerially(() -> {
			try {
				result[0] = action.call();
			} catch (Throwable e) {
				result[0] = e;
			}
			done.countDown();
		});
		assertTrue("the host's event thread answers", done.await(10, TimeUnit.SECONDS));
		if (result[0] instanceof Throwable) {
			throw new AssertionError(result[0]);
		}
		@SuppressWarnings("unchecked")
		T value = (T) result[0];
		return value;
	}

	static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				fail("waited 20 s for " + what);
			}
			Thread.sleep(5);
		}
	}

	/** The colours the host shows in row y. */
	static int[] row(int y) throws Exception {
		return between(() -> {
			int[] rgb = new int[240];
			((J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay()).getDisplayImage()
					.getRGB(rgb, 0, 240, 0, y, 240, 1);
			for (int x = 0; x < 240; x++) {
				rgb[x] &= 0xffffff;
			}
			return rgb;
		});
	}

	static int pixel(int x, int y) throws Exception {
		return row(y)[x];
	}

	static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/** A field of the canvas, read between two frames. */
	static Object value(String name) throws Exception {
		return between(() -> field(canvas, name));
	}

	static void set(Object owner, String name, Object value) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.set(owner, value);
	}

	static String stored(String key) throws Exception {
		return between(() -> ScoreStorage.read(key));
	}
}
