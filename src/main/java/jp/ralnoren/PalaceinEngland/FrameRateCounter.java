/*
 * Measures frames per second, recomputed at most once per second from onFrame calls.
 */
package jp.ralnoren.PalaceinEngland;

/**
 * フレームレート計算用クラス.
 *
 */
public final class FrameRateCounter {
	/** フレーム数. */
	private int frameCount;
	/** 前回計算時刻(ミリ秒). */
	private long lastTime = System.currentTimeMillis();
	/** フレームレート. */
	private float fps;

	/**
	 * FPSゲッター.
	 *
	 * @return フレームレート
	 */
	public final float getFps() {
		return fps;
	}

	/**
	 * FPSの計算.
	 *
	 */
	public final void onFrame() {
		frameCount++;
		long now = System.currentTimeMillis();
		if (now - lastTime >= 1000) {
			// For example, 45 frames over 1500 ms gives 45 * 1000 / 1500 = 30.0.
			fps = (float) (frameCount * 1000) / (now - lastTime);
			lastTime = now;
			frameCount = 0;
		}
	}
}
