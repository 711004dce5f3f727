/*
 * Runnable that reverses VideoStartTask. It stops and hides the video view, shows and focuses the
 * overlay chosen by platform level, restores the music volume saved at start, counts the play,
 * clears the playing flag and calls finishVideo. Exceptions are caught and logged.
 */
package jp.ralnoren.PalaceinEngland;

import android.media.AudioManager;
import android.os.Build;
import android.view.View;

final class VideoStopTask implements Runnable {
	final PalaceinEngland engine;
	
	VideoStopTask(PalaceinEngland engine){
		this.engine = engine;
	}
	
	@Override
	public final void run() {
		try {
			engine.videoView.stopPlayback();
			engine.videoView.clearFocus();
			engine.videoView.destroyDrawingCache();
			engine.videoView.setVisibility(View.GONE);
			if (Build.VERSION.SDK_INT >= 14) {
				engine.overlayView.setVisibility(View.VISIBLE);
				engine.overlayView.requestFocus();
			} else {
				engine.legacyOverlayView.setVisibility(View.VISIBLE);
				engine.legacyOverlayView.requestFocus();
			}
			
			engine.videoStopped = true;
			PalaceinEngland.logDebug();
			engine.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, engine.savedVolume, 0);
			// playCount and playing change only if no earlier step threw.
			engine.playCount++;
			engine.playing = false;
			engine.finishVideo();
		} catch (Exception e) {
			new StringBuilder("■■■■■■■■■■■■■■■■■動画再生：").append(e);
			PalaceinEngland.logDebug();
		}
	}
	
}
