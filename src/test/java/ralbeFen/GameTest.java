/*
 * Drives the running MIDlet through Game's helpers. Keys and taps go in through the host, and
 * results are read back as display pixels, canvas fields, recorded sounds and URLs, and stored
 * values, polled with waitFor until they show. Each test opens with newRound, play or playWith, so
 * it starts from a fresh round and empty record stores.
 */
package ralbeFen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ralbeFen.Game.between;
import static ralbeFen.Game.canvas;
import static ralbeFen.Game.pixel;
import static ralbeFen.Game.play;
import static ralbeFen.Game.press;
import static ralbeFen.Game.stored;
import static ralbeFen.Game.tap;
import static ralbeFen.Game.value;
import static ralbeFen.Game.waitFor;

import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;
import org.microemu.MIDletBridge;

import unnamed.BombSprite;
import unnamed.HurdleSprite;
import unnamed.NannySprite;
import unnamed.PoleHurdle;
import unnamed.SoundPlayer;

public class GameTest {

	/**
	 * RGB values without alpha, as Game.row returns them, each checked at one fixed point to tell
	 * an overlay, icon or marked bar apart.
	 */
	static final int PAUSE = 0xe0c020, GAME_OVER = 0xc02020, SCORE_SCREEN = 0xe0e0d0,
			YELLOW = 0xf6ea2e, SOUND_ON = 0x3060e0, SOUND_OFF = 0x808080, RUNNING = 0x40c040,
			PAUSED = 0xe08020, NOTICE = 0x191919;

	/**
	 * The tests read this frame as the skater's pose: below 5 idle, 5 to 10 pushing, 11 jumping,
	 * 12 and up crashed.
	 */
	static int frame() throws Exception {
		return between(() -> NannySprite.sprite.getFrame());
	}

	/** Presses '4' as the obstacle comes within reach of the skater. */
	static void jumpOver(Callable<Sprite> obstacle) throws Exception {
		// The obstacle is fetched anew on each poll, and the jump goes in once it is visible with
		// its x at 90 or less.
		waitFor("an obstacle in reach", () -> between(() -> obstacle.call().isVisible()
				&& obstacle.call().getX() <= 90));
		press('4');
	}

	static void showsScore() throws Exception {
		waitFor("the score screen", () -> pixel(10, 100) == SCORE_SCREEN);
	}

	/** A new round that starts with value stored under key. */
	static void playWith(String key, String value) throws Exception {
		// The value is written after newRound, which deletes the stores, and before the tap that
		// dismisses the ready overlay.
		Game.newRound();
		between(() -> {
			ScoreStorage.write(key, value);
			return null;
		});
		tap(120, 160);
	}

	@Test
	public void eachGroupPassedAddsTenAndBeatsTheHighScore() throws Exception {
		// Starting from 5.0, each cleared group raises the stored high score by 10: 10.0 after the
		// poles, 20.0 after the hurdle.
		playWith("HighScore)", "5.0");
		jumpOver(() -> ((PoleHurdle[]) Game.field(canvas, "poles"))[1].getSprite());
		waitFor("10 for the pole group", () -> stored("HighScore)").equals("10.0"));
		jumpOver(() -> ((HurdleSprite[]) Game.field(canvas, "obstacles"))[(Integer) Game.field(
				canvas, "activeObstacle")].getSprite());
		waitFor("10 for the hurdle", () -> stored("HighScore)").equals("20.0"));
	}

	@Test
	public void pushSetsTheRunFramesAndPlaysTheSkidSound() throws Exception {
		play();
		press('6');
		int frame = frame();
		assertTrue(frame >= 5 && frame <= 10);
		assertEquals("skidPlayer.start", Game.sounds.get(0));
		waitFor("idle", () -> frame() < 5);
		// A tap at the lower right pushes, as '6' does.
		tap(220, 260);
		frame = frame();
		assertTrue(frame >= 5 && frame <= 10);
	}

	@Test
	public void jumpHoldsFrameElevenThenIdlesAndPlaysTheJumpSound() throws Exception {
		play();
		press('4');
		assertEquals(11, frame());
		assertEquals("jumpPlayer.start", Game.sounds.get(0));
		waitFor("idle", () -> frame() < 5);
		tap(20, 260);
		assertEquals(11, frame());
	}

	@Test
	public void aCrashEndsTheRound() throws Exception {
		play();
		// With no input the skater runs into the first obstacle.
		waitFor("the crash", () -> frame() >= 12);
		assertEquals("[deathPlayer.start]", Game.sounds.toString());
		waitFor("the fall", () -> between(() -> NannySprite.sprite.getY()) > 320);
		waitFor("the game-over overlay", () -> pixel(120, 160) == GAME_OVER);
		showsScore();
		// The round scored nothing, and one round does not bring the rate-me alert, so the canvas
		// stays current.
		assertEquals("0.0", stored("HighScore)"));
		assertEquals("1", stored("RoundsPlayed"));
		assertTrue(Game.display().getCurrent() == canvas);
	}

	@Test
	public void aLowerScoreKeepsTheHighScore() throws Exception {
		// A round left without input scores below 40.0, so the stored value stands.
		playWith("HighScore)", "40.0");
		showsScore();
		assertEquals("40.0", stored("HighScore)"));
	}

	@Test
	public void everyThirdRoundAsksForARating() throws Exception {
		// With 2 stored, this round is the third. The Rate command is sent through the host, and
		// Game's proxy records the URL.
		playWith("RoundsPlayed", "2");
		waitFor("the rate-me alert", () -> Game.display().getCurrent() instanceof Alert);
		Game.host().commandAction((Command) Game.field(MIDletBridge.getCurrentMIDlet(),
				"rateCommand"), Game.display().getCurrent());
		waitFor("the game again", () -> Game.display().getCurrent() == canvas);
		assertEquals(ButtonAssets.rateLink, Game.requests.get(0));
	}

	@Test
	public void pauseAndResume() throws Exception {
		play();
		// '*' or a tap on the icon at the top right pauses; '#' or a tap at the centre resumes;
		// hiding the canvas and showing it again brings the pause overlay back.
		press('*');
		waitFor("the pause overlay", () -> pixel(120, 160) == PAUSE && pixel(225, 55) == PAUSED);
		press('#');
		waitFor("play", () -> pixel(120, 160) != PAUSE && pixel(225, 55) == RUNNING);
		tap(225, 55);
		waitFor("the pause overlay", () -> pixel(120, 160) == PAUSE);
		tap(120, 160);
		waitFor("play", () -> pixel(120, 160) != PAUSE);
		Game.display().setCurrent(new Form("another screen"));
		waitFor("the game hidden", () -> !canvas.isShown());
		Game.display().setCurrent(canvas);
		waitFor("the pause overlay", () -> pixel(120, 160) == PAUSE);
	}

	@Test
	public void soundKeyAndIconTurnTheSoundOffAndOn() throws Exception {
		play();
		// Key -6 turns the sound off, so the jump still happens but without its sound. After a
		// play and stop the icon is moved, and a tap where it now stands turns the sound off
		// again.
		press(-6);
		waitFor("the sound-off icon", () -> pixel(10, 50) == SOUND_OFF);
		press('4');
		assertEquals(11, frame());
		assertFalse(Game.sounds.contains("jumpPlayer.start"));
		tap(10, 50);
		waitFor("the sound-on icon", () -> pixel(10, 50) == SOUND_ON);
		between(() -> {
			SoundPlayer sound = (SoundPlayer) Game.field(canvas, "sound");
			sound.play(1);
			sound.stop(1);
			((BombSprite) Game.field(canvas, "soundIcon")).placeSprite(0, 100);
			return null;
		});
		tap(10, 110);
		waitFor("the sound-off icon where it was placed", () -> pixel(10, 110) == SOUND_OFF);
	}

	@Test
	public void linkBarsAreSelectedWithUpAndDownAndOpened() throws Exception {
		play();
		// -2 marks the bottom bar, then the top one, and -1 marks the bottom one again. The -5
		// after the second -1 opens nothing, and the tap on the top bar adds the third URL.
		press(-2);
		waitFor("the bottom bar marked", () -> pixel(120, 283) == YELLOW);
		press(-5);
		press(-2);
		waitFor("the top bar marked", () -> pixel(120, 35) == YELLOW);
		press(-5);
		press(-1);
		waitFor("the bottom bar marked", () -> pixel(120, 283) == YELLOW);
		press(-1);
		press(-5);
		waitFor("play", () -> pixel(120, 283) != YELLOW && pixel(120, 160) != PAUSE);
		tap(120, 10);
		waitFor("three links", () -> Game.requests.size() == 3);
		assertEquals(Arrays.asList(ButtonAssets.bottomLink, ButtonAssets.topLink,
				ButtonAssets.topLink), Game.requests);
	}

	@Test
	public void anotherScreenSizeHaltsPlayWithANotice() throws Exception {
		play();
		between(() -> {
			// A landscape size halts play and shows the notice.
			canvas.sizeChanged(320, 240);
			return null;
		});
		waitFor("the orientation notice", () -> pixel(120, 200) == NOTICE);
		assertFalse((Boolean) value("gameRunning"));
	}

	@Test
	public void keysOutsidePlayReturnToPlay() throws Exception {
		play();
		// State 2 is set directly; any key then brings back state 1, and '*' here does not pause.
		between(() -> SkateGameCanvas.gameState = 2);
		press('*');
		waitFor("play again", () -> between(() -> SkateGameCanvas.gameState == 1));
		assertFalse((Boolean) value("paused"));
	}

	@Test
	public void pushAndJumpAreRefusedOutsideLivePlay() throws Exception {
		Game.newRound();
		// Before the ready tap, '4' and '6' leave frame 0; while paused they leave the skater
		// idle; and once the round ends the frame stays put.
		press('4');
		press('6');
		assertEquals(0, frame());
		tap(120, 160);
		assertFalse((Boolean) value("readyShown"));
		press('*');
		press('4');
		press('6');
		assertTrue(frame() < 5);
		press('#');
		showsScore();
		int end = frame();
		press('4');
		assertEquals(end, frame());
	}
}
