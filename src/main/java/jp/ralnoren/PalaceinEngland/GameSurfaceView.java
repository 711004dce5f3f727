/*
 * SurfaceView that draws the game through a SurfaceHolder. The constructor reads the default
 * display size into the engine and makes the window fullscreen. It then builds the engine's
 * CanvasDrawer around this view's holder, with clip rect and screen size taken from the display
 * and logical size and scale copied from the engine. Surface creation goes to the engine's
 * onSurfaceCreated and destruction to the static onSurfaceDestroyed, while size changes are
 * ignored.
 */
package jp.ralnoren.PalaceinEngland;

import android.content.Context;
import android.graphics.Rect;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

final class GameSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	final PalaceinEngland engine;

	public GameSurfaceView(PalaceinEngland engine, Context context) {
		super(context);
		this.engine = engine;

		@SuppressWarnings("deprecation")
		Display display = ((WindowManager) engine.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		engine.display = display;
		engine.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Display.getWidth and getHeight are the deprecated size calls, which is why the
		// suppression above is needed.
		engine.gameWidth = engine.display.getWidth();
		engine.gameHeight = engine.display.getHeight();
		new StringBuilder("Gamecanvas gw ").append(engine.gameWidth).append(" gh ").append(engine.gameHeight);
		PalaceinEngland.logDebug();

		engine.surfaceHolder = getHolder();
		engine.surfaceHolder.addCallback(this);
		engine.canvasDrawer = new CanvasDrawer(engine.surfaceHolder);
		// The clip covers the whole display, so a 1080 by 1920 display gives Rect(0, 0, 1080,
		// 1920).
		engine.canvasDrawer.clipRect = new Rect(0,  0,  engine.gameWidth,  engine.gameHeight);
		engine.canvasDrawer.screenWidth = engine.gameWidth;
		engine.canvasDrawer.screenHeight = engine.gameHeight;
		// Logical size and scale are read from the engine, not computed, so the engine must set
		// them before this constructor runs.
		engine.canvasDrawer.logicalWidth = engine.logicalWidth;
		engine.canvasDrawer.logicalHeight = engine.logicalHeight;
		engine.canvasDrawer.scaleX = engine.scaleX;
		engine.canvasDrawer.scaleY = engine.scaleY;
		setFocusable(true);
		requestFocus();
		setFocusableInTouchMode(true);
		requestFocusFromTouch();
	}

	/**
	 * No handling here, so the CanvasDrawer keeps the size measured in the constructor even if the
	 * surface is resized.
	 */
	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format,	int width, int height) {
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		PalaceinEngland.onSurfaceDestroyed();
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		engine.onSurfaceCreated();
	}
}
