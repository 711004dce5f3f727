package jp.ralnoren.PalaceinEngland;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Runs the game in its host, Robolectric, as a player would: start, taps, dialog buttons, frames. */
final class Game {
	private Game() {
	}

	/** The host's handle on the last game started, for its lifecycle. */
	static ActivityController<PalaceinEngland> controller;

	/** Starts the launcher activity through its lifecycle and waits for the title images. */
	static PalaceinEngland start() {
		// Gives every media source a 1000 ms length and no preparation delay, so players can
		// prepare and play in the host.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(PalaceinEngland.class).setup();
		PalaceinEngland game = controller.get();
		waitForImages(game);
		return game;
	}

	/** Starts the game and picks Continue on the title menu: the saved scene, or scene 1. */
	static PalaceinEngland inScene() {
		PalaceinEngland game = start();
		// A tap at 400,240 opens the title menu, whose neutral button is Continue.
		tap(game, 400, 240);
		press(AlertDialog.BUTTON_NEUTRAL);
		waitForImages(game);
		return game;
	}

	static void back(PalaceinEngland game) {
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}

	/** The message of the dialog on screen. */
	static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Waits for the image load thread, then runs what it posted. */
	static void waitForImages(PalaceinEngland game) {
		// Gives up after 30 seconds rather than hang when loading never clears; the asserts that
		// follow then fail.
		long end = System.currentTimeMillis() + 30000;
		while (game.loading && System.currentTimeMillis() < end) {
			SystemClock.sleep(10);
		}
		idle();
	}

	/**
	 * Runs every task now queued on the main looper.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Draws one frame of the game view, as the screen would show it. */
	static Bitmap frame(PalaceinEngland game) {
		Bitmap bitmap = Bitmap.createBitmap(game.gameWidth, game.gameHeight, Bitmap.Config.ARGB_8888);
		game.gameView.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** A tap at screen coordinates. */
	static void tap(PalaceinEngland game, float x, float y) {
		// Down then up at one point, both at time 0, makes a single tap.
		game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	/** Presses a button (AlertDialog.BUTTON_*) of the dialog on screen. */
	static void press(int button) {
		// With no dialog shown, getButton is called on null and the test fails there.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(button).performClick();
		idle();
	}
}
