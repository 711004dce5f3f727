/*
 * Handles playback errors. If the engine holds a non-empty fallback video name, it sets both
 * fallback flags, looks the name up as a raw resource id and restarts playback with it.
 */
package jp.ralnoren.PalaceinEngland;

import android.media.MediaPlayer;

// 再生エラー時、代替ファイル名があればそれで再生し直す
final class ErrorRetryListener implements MediaPlayer.OnErrorListener {
	final PalaceinEngland  engine;

	ErrorRetryListener(PalaceinEngland engine) {
		this.engine = engine;
	}

	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra) {
		boolean handled = false; // falseを返すとonCompletionListenがよばれる
		PalaceinEngland.logDebug();
		// An empty fallback name leaves handled false and nothing is retried.
		if(engine.fallbackVideoName.length() > 0) {
			new StringBuilder("setOnErrorListener2:再生失敗したのでファイル名_vgaに").append(engine.fallbackVideoName);
			PalaceinEngland.logDebug();
			engine.fallbackPlaying = true;
			engine.fallbackUsed = true;
			// getIdentifier gives 0 when no raw resource has this name, and that 0 is passed on as
			// is.
			int videoId = engine.getResources().getIdentifier(engine.fallbackVideoName, "raw", engine.getPackageName());
			engine.playVideo(videoId);
			// Returning true tells MediaPlayer that the error was dealt with here.
			handled = true;
		}
		return handled;
	}
}
