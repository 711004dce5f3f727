/*
 * The title music plays on the game's own MediaPlayer, which pause releases (field null,
 * mediaPlaying false) and resume starts again. In a scene, MediaPlayer stays null and sound goes
 * through soundManager. Player 0 is the background music, and stream slot 1 takes a button sound.
 * A muted soundManager starts neither.
 */
package jp.ralnoren.PalaceinEngland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The title's music on the engine's MediaPlayer, the game's music and sounds through SoundManager. */
@RunWith(RobolectricTestRunner.class)
public class SoundTest {
	@Test
	public void titleMusicStopsOnPauseAndComesBackOnResume() {
		PalaceinEngland game = Game.start();
		assertEquals("bgm_title", game.currentMedia);
		assertTrue(game.mediaPlayer.isPlaying());

		Game.controller.pause();
		assertNull(game.mediaPlayer);
		assertFalse(game.mediaPlaying);

		Game.controller.resume();
		// Resume posts its restart to the main looper, so idle must run before isPlaying is
		// checked.
		Game.idle();
		assertTrue(game.mediaPlayer.isPlaying());
	}

	@Test
	public void gameMusicAndButtonSoundGoThroughSoundManager() {
		PalaceinEngland game = Game.inScene();
		assertNull(game.mediaPlayer);
		assertEquals(SoundManager.STATE_PLAYING, game.soundManager.playerStates[0]);

		// The tap at 750,45 lands on a button whose sound fills streamIds[1] with a nonzero stream
		// id.
		Game.tap(game, 750, 45);
		assertTrue(game.soundManager.streamIds[1] != 0);

		Game.controller.pause();
		assertEquals(SoundManager.STATE_STOPPED, game.soundManager.playerStates[0]);
	}

	@Test
	public void mutedSoundManagerPlaysNothing() {
		PalaceinEngland game = Game.inScene();
		// stopAll first puts player 0 in the stopped state, so a stopped state after playBgm shows
		// muting blocked it.
		game.soundManager.stopAll();
		game.soundManager.muted = true;
		game.soundManager.playBgm("bgm_game.ogg");
		game.soundManager.playSound("se_button.ogg");
		assertEquals(SoundManager.STATE_STOPPED, game.soundManager.playerStates[0]);
		assertEquals(0, game.soundManager.streamIds[1]);
	}
}
