package jp.ralnoren.PalaceinEngland;

import android.media.AudioManager;
import android.os.Build;
import android.view.View;

/**
 * Runnable that ends video playback, brings the overlay view back and restores the music volume
 * saved by VideoStartTask.
 */
final class VideoStopTask implements Runnable {
	final PalaceinEngland PalaceinEngland;
	
	VideoStopTask(PalaceinEngland PalaceinEngland){
		this.PalaceinEngland = PalaceinEngland;
	}
	
	@Override
	public final void run() {
		try {
			PalaceinEngland.videoView.stopPlayback();
			PalaceinEngland.videoView.clearFocus();
			PalaceinEngland.videoView.destroyDrawingCache();
			PalaceinEngland.videoView.setVisibility(View.GONE);
			if (android.os.Build.VERSION.SDK_INT >= 14) {
				PalaceinEngland.overlayView.setVisibility(View.VISIBLE);
				PalaceinEngland.overlayView.requestFocus();
			} else {
				PalaceinEngland.legacyOverlayView.setVisibility(View.VISIBLE);
				PalaceinEngland.legacyOverlayView.requestFocus();
			}
			
			// The stop flag and volume restore come before finishVideo(), so finishVideo() runs
			// after they are set.
			PalaceinEngland.videoStopped = true;
			PalaceinEngland.logDebug();
			PalaceinEngland.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, PalaceinEngland.savedVolume, 0);
			// playCount counts only stops that reach this point; an exception above skips it.
			PalaceinEngland.playCount++;
			PalaceinEngland.playing = false;
			PalaceinEngland.finishVideo();
		} catch (Exception e) {
			new StringBuilder("■■■■■■■■■■■■■■■■■動画再生：").append(e);
			PalaceinEngland.logDebug();
		}
	}
	
}
