/*
 * Starts the game, draws one frame of its view, writes it to target/start.png and prints a line
 * with the screen size, state, title image and launch request. It then checks title state -1,
 * loading finished and the title image present. It also checks the centre and corner colours of
 * the frame. Last, it checks that the request made on start targets Webview1, with the game's name
 * in both the URL and "gname".
 */
package jp.ralnoren.PalaceinEngland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's start command: the launcher starts, shows the title, asks for the launch page. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startShowsTitleAndRequestsLaunchPage() throws Exception {
		PalaceinEngland game = Game.start();
		Bitmap frame = Game.frame(game);
		// The PNG path is relative to the working directory, so target is created first in case it
		// does not exist.
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The launch page request is made during start, so it is already queued when the frame is
		// drawn.
		Intent launch = shadowOf(game).getNextStartedActivityForResult().intent;
		System.out.println("screen " + frame.getWidth() + "x" + frame.getHeight() + ": "
				+ (game.gameState == -1 ? "title" : "scene " + game.muki) + ", title image "
				+ (game.images[1] != null ? "shown" : "missing") + ", launch page requested: "
				+ launch.getComponent().getShortClassName() + " " + launch.getStringExtra("text")
				+ " -> target/start.png");

		assertEquals(-1, game.gameState);
		assertFalse(game.loading);
		assertNotNull(game.images[1]);
		// the title's gold shape fills the middle of the screen, its navy ground the corner
		int middle = frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2);
		// Centre pixel: red above 200 and blue below 100; corner pixel: blue above 60 and red
		// below 60.
		assertTrue(Color.red(middle) > 200 && Color.blue(middle) < 100);
		int corner = frame.getPixel(5, 5);
		assertTrue(Color.blue(corner) > 60 && Color.red(corner) < 60);
		assertEquals(Webview1.class.getName(), launch.getComponent().getClassName());
		assertEquals("http://launch.example/kidou/?gname=PalaceinEngland", launch.getStringExtra("text"));
		assertEquals("PalaceinEngland", launch.getStringExtra("gname"));
	}
}
