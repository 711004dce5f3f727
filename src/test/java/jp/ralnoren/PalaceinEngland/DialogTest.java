/*
 * Robolectric tests for the back key's dialog on the title and in play, and for showMessage with
 * an error kind and a plain kind.
 */
package jp.ralnoren.PalaceinEngland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The back key's dialogs on the title and in a game, and showMessage's two kinds. */
@RunWith(RobolectricTestRunner.class)
public class DialogTest {
	@Test
	public void backOnTitleOffersExitOtherGamesAndCancel() {
		PalaceinEngland game = Game.start();
		Game.back(game);
		assertFalse(game.dialogClosed);
		// The neutral button opens the store page for this game's own package.
		Game.press(AlertDialog.BUTTON_NEUTRAL);
		Intent store = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=jp.ralnoren.PalaceinEngland", store.getDataString());

		Game.back(game);
		// Cancel closes the dialog without finishing the activity.
		Game.press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(game.dialogClosed);
		assertFalse(game.isFinishing());

		Game.back(game);
		Game.press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());
	}

	@Test
	public void backInGamePausesAndOffersResumeFeedbackAndClose() {
		PalaceinEngland game = Game.inScene();
		Game.back(game);
		assertFalse(game.running);
		assertTrue(game.paused);
		assertEquals(game.getString(R.string.pause_message), Game.message());
		// The test locale is not Japanese, so the feedback link carries a language parameter.
		Game.press(AlertDialog.BUTTON_NEUTRAL);
		assertEquals("https://feedback.example/GoikenSousin.php?gname=PalaceinEngland&lang=eng",
				shadowOf(game).getNextStartedActivity().getDataString());

		Game.back(game);
		// Closing the pause dialog leaves the game paused.
		Game.press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(game.dialogClosed);
		assertTrue(game.paused);

		Game.back(game);
		Game.press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(game.running);
		assertFalse(game.paused);
	}

	@Test
	public void feedbackPageHasNoLanguageForJapaneseDevices() {
		PalaceinEngland game = Game.inScene();
		// Turning off English drops the language parameter from the feedback link.
		game.isEnglish = false;
		Game.back(game);
		Game.press(AlertDialog.BUTTON_NEUTRAL);
		assertEquals("https://feedback.example/GoikenSousin.php?gname=PalaceinEngland",
				shadowOf(game).getNextStartedActivity().getDataString());
	}

	@Test
	public void errorMessageOffersRetryAndExit() {
		PalaceinEngland game = Game.start();
		game.showMessage("error", 1);
		Game.idle();
		assertFalse(game.dialogClosed);
		assertTrue(game.choicePending);
		// images[1] is cleared so that the reload started by retry can be seen.
		game.images[1] = null;
		Game.press(AlertDialog.BUTTON_POSITIVE);
		Game.waitForImages(game);
		assertNotNull(game.images[1]);
		assertTrue(game.dialogClosed);
		assertFalse(game.choicePending);

		// A second error dialog checks that exit finishes the activity.
		game.showMessage("error", 1);
		Game.idle();
		Game.press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(game.isFinishing());
	}

	@Test
	public void otherMessageStopsDrawingUntilOk() {
		PalaceinEngland game = Game.start();
		game.showMessage("note", 0);
		Game.idle();
		assertEquals("note", Game.message());
		assertFalse(game.continuousDraw);
		// A plain message leaves touches unblocked but stops continuous drawing until OK.
		assertTrue(game.dialogClosed);
		Game.press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(game.continuousDraw);
	}
}
