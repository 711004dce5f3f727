/*
 * Each test starts at the title, taps the screen centre to open the menu, and presses one dialog
 * button: positive for a new game, neutral to continue, negative to quit. A new game sets state 1
 * and muki 1 and plays the opening video over a hidden game view. Only when that video completes
 * are scene 1's images loaded and the view shown. Continue reads "muki" from the preferences.
 * dialogClosed and choicePending show when touches reach the game again.
 */
package jp.ralnoren.PalaceinEngland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The title menu and what each choice starts, with the image load, drawing and video as a player meets them. */
@RunWith(RobolectricTestRunner.class)
public class TitleMenuTest {
	@Test
	public void newGamePlaysOpeningThenShowsSceneOne() {
		PalaceinEngland game = Game.start();
		Game.tap(game, 400, 240);
		assertFalse(game.dialogClosed);
		Game.press(AlertDialog.BUTTON_POSITIVE);

		assertEquals(1, game.gameState);
		assertEquals(1, game.muki);
		assertEquals(View.VISIBLE, game.videoView.getVisibility());
		assertEquals(View.INVISIBLE, game.gameView.getVisibility());
		assertTrue(shadowOf(game.videoView).getVideoURIString().endsWith("/" + R.raw.opening));
		// fallbackVideoName is set so a failed opening can fall back to its own VGA file.
		assertEquals("opening_vga", game.fallbackVideoName);

		// The shadow video never ends by itself, so completion is fired by hand; idle runs the
		// posted stop, and waitForImages waits for the image thread that stop starts.
		shadowOf(game.videoView).getOnCompletionListener().onCompletion(null);
		Game.idle();
		Game.waitForImages(game);
		assertEquals(View.GONE, game.videoView.getVisibility());
		assertEquals(View.VISIBLE, game.gameView.getVisibility());
		assertEquals(1, game.playCount);
		assertFalse(game.playing);

		Bitmap frame = Game.frame(game);
		// part 6/0 of scene 1 and the hint button are on screen
		assertNotNull(game.parts[6][0]);
		// Pixel 20,127 lies on part 6/0 of scene 1 and 715,75 on the red hint button.
		assertTrue(frame.getPixel(20, 127) != Color.BLACK);
		assertTrue(Color.red(frame.getPixel(715, 75)) > 200);
		// the game takes touches again once the menu is gone
		assertTrue(game.dialogClosed);
		assertFalse(game.choicePending);
	}

	@Test
	public void continueStartsSavedScene() {
		PalaceinEngland game = Game.start();
		// muki 7 is saved before the tap, so continue loads scene 7's room: parts[4][16] is filled
		// and scene 3's parts[8][10] is not.
		game.getSharedPreferences(PalaceinEngland.PREFS, Context.MODE_PRIVATE).edit().putInt("muki", 7).apply();
		Game.tap(game, 400, 240);
		Game.press(AlertDialog.BUTTON_NEUTRAL);
		Game.waitForImages(game);

		assertEquals(7, game.muki);
		assertEquals(View.GONE, game.videoView.getVisibility());
		assertNotNull(game.parts[4][16]);
		assertNull(game.parts[8][10]);
		assertFalse(game.choicePending);
	}

	@Test
	public void quitFinishes() {
		PalaceinEngland game = Game.start();
		Game.tap(game, 400, 240);
		Game.press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(game.isFinishing());
	}
}
