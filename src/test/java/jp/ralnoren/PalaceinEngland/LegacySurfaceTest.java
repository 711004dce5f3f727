/*
 * With SDK_INT forced to 13 the game starts with a legacy overlay view in place of gameView, and
 * this test hands that view a fake SurfaceHolder. The fake returns a canvas over an 800x480 bitmap
 * from lockCanvas and counts unlockCanvasAndPost calls. Every other method returns null. The test
 * waits up to 10 seconds for two posted frames, destroys the surface, and then checks that the
 * draw loop flag is down and that the title's red shows at the centre. After each test SDK_INT
 * goes back to 35.
 */
package jp.ralnoren.PalaceinEngland;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Below API 14 the game draws on a SurfaceView's holder from its own thread. */
@RunWith(RobolectricTestRunner.class)
public class LegacySurfaceTest {
	@After
	public void restoreSdk() {
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
	}

	@Test
	public void surfaceDrawsTitleUntilDestroyed() {
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 13);
		PalaceinEngland game = Game.start();
		assertNull(game.gameView);
		assertNotNull(game.legacyOverlayView);
		assertNotNull(game.images[1]);

		// the device's surface: a canvas over a bitmap, and a count of the frames posted
		final Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(screen);
		final AtomicInteger posted = new AtomicInteger();
		// A dynamic proxy answers every SurfaceHolder method through one handler that tells calls
		// apart by method name.
		SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {SurfaceHolder.class}, (proxy, method, args) -> {
					if (method.getName().equals("lockCanvas")) {
						return canvas;
					}
					if (method.getName().equals("unlockCanvasAndPost")) {
						posted.incrementAndGet();
					}
					return null;
				});
		// canvasDrawer is replaced so the drawing thread writes to the proxy's canvas and not to a
		// real surface.
		game.canvasDrawer = new CanvasDrawer(holder);
		game.legacyOverlayView.surfaceCreated(holder);
		long end = System.currentTimeMillis() + 10000;
		// Waiting for two posts shows the loop went on drawing after its first frame.
		while (posted.get() < 2 && System.currentTimeMillis() < end) {
			SystemClock.sleep(5);
		}
		game.legacyOverlayView.surfaceDestroyed(holder);
		assertFalse(PalaceinEngland.drawLoopRunning);
		assertTrue(posted.get() >= 2);
		assertTrue(Color.red(screen.getPixel(400, 240)) > 200);
	}
}
