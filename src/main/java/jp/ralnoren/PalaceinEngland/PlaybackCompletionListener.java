package jp.ralnoren.PalaceinEngland;

import android.media.MediaPlayer;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final PalaceinEngland PalaceinEngland;
	
	PlaybackCompletionListener(PalaceinEngland PalaceinEngland){
		this.PalaceinEngland = PalaceinEngland;
	}
	
	@Override
	public final void onCompletion(MediaPlayer player) {
		// Stops media only if it is still flagged as playing, then clears the state so a later
		// completion does nothing more.
		if (PalaceinEngland.mediaPlaying) PalaceinEngland.stopMedia();
		PalaceinEngland.mediaPlaying = false;
		PalaceinEngland.currentMedia = "";
		// Hiding the video runs through the handler rather than directly inside this callback.
		PalaceinEngland.handler.post(new VideoStopTask(PalaceinEngland));
		PalaceinEngland.logDebug();
	}
	
}
