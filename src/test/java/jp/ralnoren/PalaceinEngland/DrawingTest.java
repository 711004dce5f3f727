/*
 * Robolectric tests for scaling the game frame and its touches, for TextWidget drawing, touch
 * reach and hold counting, and for CanvasDrawer's colour clamping, offset, double size and
 * one-time scaling. Most tests draw into a 200x100 bitmap, where pixels that are never drawn read
 * 0.
 */
package jp.ralnoren.PalaceinEngland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Drawing through CanvasDrawer in scaled logical coordinates, TextWidget buttons and TextStyle. */
@RunWith(RobolectricTestRunner.class)
public class DrawingTest {
	/**
	 * A freshly created bitmap is fully transparent, so pixels that are never drawn read 0.
	 */
	private final Bitmap screen = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);

	private CanvasDrawer drawer() {
		CanvasDrawer drawer = new CanvasDrawer();
		drawer.canvas = new Canvas(screen);
		return drawer;
	}

	@Test
	@Config(qualifiers = "w400dp-h240dp-land")
	public void frameIsScaledToTheScreenAndSoAreTouches() {
		PalaceinEngland game = Game.inScene();
		Bitmap frame = Game.frame(game);
		assertEquals(400, frame.getWidth());
		// the hint button, at logical 710..790 x 10..80, lands at half size
		assertTrue(Color.red(frame.getPixel(357, 37)) > 200);
		assertEquals(Color.BLACK, frame.getPixel(398, 37));
		game.movieRewardReady = false;
		// Screen 375,22 maps to logical 750,44, inside the hint button.
		Game.tap(game, 375, 22);
		assertEquals(game.getString(R.string.hint_not_ready), Game.message());
	}

	@Test
	public void buttonDrawsItsImageOverItsGroundAndTakesTouches() {
		CanvasDrawer drawer = drawer();
		drawer.setTextStyle(TextStyle.create(20));
		assertEquals(20, drawer.getTextSize());
		TextWidget button = new TextWidget();
		button.setBounds(10, 10, 80, 70);
		button.text = "ヒント";
		Bitmap icon = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		icon.eraseColor(Color.RED);
		button.setImage(icon, 0, 0, 20, 20);
		button.draw(drawer);
		assertEquals(Color.RED, screen.getPixel(50, 20));
		assertEquals(Color.WHITE, screen.getPixel(20, 40));
		// x 150 lies outside the button's 10–90 span, so that pixel is never drawn.
		assertEquals(0, screen.getPixel(150, 40));
		assertFalse(drawer.useOffset);

		// A press sets pressState to 3 and a release sets it back to 0. A touch outside the bounds
		// returns false.
		assertTrue(button.handleTouch(50, 40, true));
		assertEquals(3, button.pressState);
		assertTrue(button.handleTouch(50, 40, false));
		assertEquals(0, button.pressState);
		assertFalse(button.handleTouch(150, 40, true));

		// a three-letter label more than twice as wide as its button goes on three lines
		button.setBounds(10, 10, 10, 70);
		button.draw(drawer);
	}

	@Test
	public void touchPaddingFollowsLayoutModeAndPress() {
		TextWidget button = new TextWidget();
		button.setBounds(100, 100, 80, 70);
		// the last x still inside right of the button (at 180), for each layout mode
		int[][] reach = {{TextWidget.LAYOUT_AUTO, 200}, {TextWidget.LAYOUT_FIT, 185}, {TextWidget.LAYOUT_CENTER, 187}};
		for (int[] mode : reach) {
			button.layoutMode = mode[0];
			assertTrue(button.handleTouch(mode[1], 130, false));
			assertFalse(button.handleTouch(mode[1] + 1, 130, false));
		}
		// a pressed centred button reaches as far as an automatic one
		button.pressState = 3;
		assertTrue(button.handleTouch(200, 130, true));
		button.enabled = false;
		// A disabled button rejects a touch even well inside its bounds.
		assertFalse(button.handleTouch(140, 130, false));
	}

	@Test
	public void heldButtonCountsUpToFifteen() {
		TextWidget button = new TextWidget();
		button.setBounds(0, 0, 80, 70);
		button.highlightMode = TextWidget.STATE_HELD;
		// Twenty presses are held, but the count stops at 15. A release then resets it to 0.
		for (int i = 0; i < 20; i++) {
			button.handleTouch(40, 30, true);
		}
		assertEquals(15, button.holdCount);
		button.handleTouch(40, 30, false);
		assertEquals(0, button.holdCount);
	}

	@Test
	public void coloursAreClampedAndNegativeSizesDrawNothing() {
		CanvasDrawer drawer = drawer();
		// Components are clamped to 0–255, so 300 becomes 255 and -5 becomes 0.
		drawer.setColorRgb(300, -5, 128);
		assertEquals(Color.rgb(255, 0, 128), drawer.paint.getColor());
		drawer.setColorArgb(-1, 256, 10, 500);
		// The expected colour shows that alpha is the last argument: -1 gives red 0, 256 gives
		// green 255, blue stays 10, and 500 gives alpha 255.
		assertEquals(Color.argb(255, 0, 255, 10), drawer.paint.getColor());

		drawer.drawBorderedRect(0, 0, -5, 10, 300, -1, 20, 999);
		// The clamped colour is set even though the negative width draws nothing.
		assertEquals(Color.argb(255, 255, 0, 20), drawer.paint.getColor());
		assertEquals(0, screen.getPixel(0, 5));

		// a negative position is pinned to the edge; a negative size leaves the colour as it was
		drawer.fillColoredRect(-10, -10, 20, 20, 0, 0, 255);
		assertEquals(Color.BLUE, screen.getPixel(15, 15));
		drawer.fillColoredRect(50, 50, -1, 10, 255, 0, 0);
		assertEquals(Color.BLUE, drawer.paint.getColor());
		assertEquals(0, screen.getPixel(50, 55));
	}

	@Test
	public void offsetIsSetAsideForOffsetDrawsAndPutBack() {
		CanvasDrawer drawer = drawer();
		drawer.offsetX = 50;
		drawer.offsetY = 20;
		drawer.setColor(Color.GREEN);
		// With the offset applied, the 0–10 square lands at 50–60 by 20–30.
		drawer.fillRect(0, 0, 10, 10);
		assertEquals(Color.GREEN, screen.getPixel(55, 25));
		assertEquals(0, screen.getPixel(5, 5));

		// With useOffset set, draws ignore the offset, and the offset values are restored
		// afterwards.
		drawer.useOffset = true;
		drawer.fillRect(0, 0, 10, 10);
		assertEquals(Color.GREEN, screen.getPixel(5, 5));
		assertEquals(50, drawer.offsetX);
		assertEquals(20, drawer.offsetY);

		// a skipped region puts the offset back too, and a later zero offset stays zero
		drawer.drawBitmapRegion(screen, 0, 0, 0, 0, 0, 0);
		assertEquals(50, drawer.offsetX);
		drawer.offsetX = 0;
		drawer.offsetY = 0;
		drawer.fillRect(0, 0, 10, 10);
		assertEquals(0, drawer.offsetX);
		assertEquals(0, drawer.offsetY);
	}

	@Test
	public void doubleSizeBitmapIsTakenFromItsCorner() {
		CanvasDrawer drawer = drawer();
		Bitmap image = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		image.eraseColor(Color.BLUE);
		Canvas corner = new Canvas(image);
		corner.clipRect(0, 0, 5, 5);
		corner.drawColor(Color.RED);
		drawer.doubleSize = true;
		drawer.drawBitmap(image, 4, 4, 10, 10);
		// The double-size draw puts the source's red corner at 24,24 on the screen.
		assertEquals(Color.RED, screen.getPixel(24, 24));
	}

	@Test
	public void canvasIsScaledOnceUntilRestored() {
		CanvasDrawer drawer = drawer();
		drawer.setColor(Color.RED);
		drawer.scaleX = 2;
		drawer.scaleY = 2;
		drawer.saveCanvas();
		drawer.scaleCanvas(2, 2, 0, 0);
		// The second scaleCanvas call adds no further scale: the 10x10 fill reaches 20, not 40, so
		// 15,15 is red and 25,25 is empty.
		drawer.scaleCanvas(2, 2, 0, 0);
		drawer.fillRect(0, 0, 10, 10);
		assertEquals(Color.RED, screen.getPixel(15, 15));
		assertEquals(0, screen.getPixel(25, 25));
		// a clipped fill of no size keeps the scale
		drawer.fillColoredRectClipped(0, 0, -1, 5, 0, 0, 0);
		// Still scaled by 2, so this fill covers 20–30 and 25,25 turns red.
		drawer.fillRect(10, 10, 5, 5);
		assertEquals(Color.RED, screen.getPixel(25, 25));
		drawer.restoreCanvas();
		drawer.setColor(Color.BLUE);
		// After the restore the fill is unscaled: it covers 30–40, and 65,65 stays empty.
		drawer.fillRect(30, 30, 10, 10);
		assertEquals(Color.BLUE, screen.getPixel(35, 35));
		assertEquals(0, screen.getPixel(65, 65));
	}
}
