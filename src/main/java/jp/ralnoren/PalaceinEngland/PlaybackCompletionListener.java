/*
 * On media completion, stops the engine's media if it is still flagged as playing, clears the
 * playing flag and current media name, then posts a VideoStopTask to the engine's handler.
 */
package jp.ralnoren.PalaceinEngland;

import android.media.MediaPlayer;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final PalaceinEngland engine;
	
	PlaybackCompletionListener(PalaceinEngland engine){
		this.engine = engine;
	}
	
	@Override
	public final void onCompletion(MediaPlayer player) {
		if (engine.mediaPlaying) engine.stopMedia();
		engine.mediaPlaying = false;
		engine.currentMedia = "";
		engine.handler.post(new VideoStopTask(engine));
		PalaceinEngland.logDebug();
	}
	
}
