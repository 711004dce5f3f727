/*
 * View-based renderer for the engine. On API 14 and up, the constructor measures the default
 * display, makes the window fullscreen and builds a CanvasDrawer with no holder, sized to that
 * display. onDraw hands each frame's Canvas to that drawer and calls the engine's drawFrame. While
 * continuousDraw is on it invalidates itself again, which forms a draw loop. onWindowFocusChanged
 * replaces the measured size with the view's own size.
 */
package jp.ralnoren.PalaceinEngland;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

@TargetApi(14)
public final class GameView extends View {
	final PalaceinEngland  engine;

	public GameView(PalaceinEngland engine, Context context) {
		super(context);
		this.engine = engine;

		// Below API 14 the constructor does nothing beyond storing the engine.
		if (Build.VERSION.SDK_INT >= 14) {
			engine.display  = ((WindowManager)engine.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			engine.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			Point point = new Point();
			engine.display.getSize(point);
			engine.gameWidth = point.x;
			engine.gameHeight = point.y;
			new StringBuilder("0: gw ").append(engine.gameWidth).append(" gh ").append(engine.gameHeight);
			PalaceinEngland.logDebug();
			// No holder is passed, unlike GameSurfaceView, because the Canvas arrives on each
			// frame in onDraw.
			engine.canvasDrawer = new CanvasDrawer();
			engine.canvasDrawer.clipRect = new Rect(0,  0,  engine.gameWidth,  engine.gameHeight);
			engine.canvasDrawer.screenWidth = engine.gameWidth;
			engine.canvasDrawer.screenHeight = engine.gameHeight;
			engine.canvasDrawer.logicalWidth = engine.logicalWidth;
			engine.canvasDrawer.logicalHeight = engine.logicalHeight;
			engine.canvasDrawer.scaleX = engine.scaleX;
			engine.canvasDrawer.scaleY = engine.scaleY;
			setFocusable(true);
			requestFocus();
			setFocusableInTouchMode(true);
			requestFocusFromTouch();
		}
	}

	@Override
	public final void onDraw(Canvas canvas) {
		if(canvas == null) return;

		try {
			// A 5 ms pause before each frame limits the invalidate loop to about 200 frames per
			// second at most, before drawing time is counted.
			Thread.sleep(5);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Must be set before drawFrame, since the Canvas passed to onDraw is only valid during
		// this call.
		engine.canvasDrawer.canvas = canvas;
		engine.drawFrame();
		if(engine.continuousDraw) { // 次フレームの描画を要求
			invalidate();
		}
	}

	// CanvasView生成後にサイズが決定する　CanvasView リサイズにも対応している
	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Only the screen size and the clip are updated here. Logical size and scale keep the
		// values copied in the constructor.
		engine.gameWidth = getWidth();
		engine.gameHeight = getHeight();
		new StringBuilder("onWindowFocusChanged gw ").append(engine.gameWidth).append(" gh ").append(engine.gameHeight);
		PalaceinEngland.logDebug();
		engine.canvasDrawer.clipRect = new Rect(0,  0,  engine.gameWidth,  engine.gameHeight);
		engine.canvasDrawer.screenWidth = engine.gameWidth;
		engine.canvasDrawer.screenHeight = engine.gameHeight;
	}
}
