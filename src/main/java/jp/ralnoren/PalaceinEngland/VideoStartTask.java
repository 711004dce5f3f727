package jp.ralnoren.PalaceinEngland;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;

/**
 * Runnable that starts playback of a raw video resource, hides the overlay view and lowers the
 * music stream volume; run() has no thread check of its own, so the poster must put it on the UI
 * thread.
 */
final class VideoStartTask implements Runnable {
	final PalaceinEngland PalaceinEngland;
	final int resourceId;
	
	VideoStartTask(PalaceinEngland PalaceinEngland, int resourceId){
		this.PalaceinEngland = PalaceinEngland;
		this.resourceId = resourceId;
	}
	
	@Override
	public final void run() {
		try {
			PalaceinEngland.videoView.requestFocus();
			// 動画リソースのURIを設定
			String URL = "android.resource://" + PalaceinEngland.getPackageName()+"/" + resourceId;
			PalaceinEngland.videoView.setVideoURI(Uri.parse(URL));
			PalaceinEngland.videoView.start();
			PalaceinEngland.logDebug();
			PalaceinEngland.videoView.setVisibility(View.VISIBLE);
			// API level 14 and up uses overlayView, older devices use legacyOverlayView;
			// VideoStopTask makes the same split to show the view again.
			if (android.os.Build.VERSION.SDK_INT >= 14) {
				PalaceinEngland.overlayView.setVisibility(View.INVISIBLE);
			} else {
				PalaceinEngland.legacyOverlayView.setVisibility(View.INVISIBLE);
			}
			// 音楽ストリームの音量を取得
			if (PalaceinEngland.soundManager.audioManager == null) {
				PalaceinEngland.soundManager.audioManager = (AudioManager) PalaceinEngland.soundManager.context.getSystemService(Context.AUDIO_SERVICE);
			}
			// The current music volume is kept in savedVolume so VideoStopTask can restore it
			// after playback.
			PalaceinEngland.savedVolume = PalaceinEngland.soundManager.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);  
			PalaceinEngland.newVolume = 0;
			if (PalaceinEngland.soundManager.bgmVolume > 0){
				if (PalaceinEngland.savedVolume  > 0){
					// Scales by bgmVolume/100*3, e.g. savedVolume 10 and bgmVolume 20 gives 10*0.6
					// = 6.
					PalaceinEngland.newVolume = (int)(PalaceinEngland.savedVolume * ((float)PalaceinEngland.soundManager.bgmVolume/100f*3f));
					// The result is capped at savedVolume, so playback is never louder than
					// before.
					if (PalaceinEngland.newVolume > PalaceinEngland.savedVolume ) PalaceinEngland.newVolume = PalaceinEngland.savedVolume;
					// A positive bgmVolume with a positive saved volume never rounds down to
					// silence; the minimum is 1.
					if (PalaceinEngland.newVolume <= 0) PalaceinEngland.newVolume = 1;
					new StringBuilder("(player.volume/100)*(float)3=").append((float)PalaceinEngland.soundManager.bgmVolume/100f*3f);
					PalaceinEngland.logDebug();
				}
			}
			if (PalaceinEngland.soundManager.audioManager == null) {
				PalaceinEngland.soundManager.audioManager = (AudioManager) PalaceinEngland.soundManager.context.getSystemService(Context.AUDIO_SERVICE);
			}
			new StringBuilder("ringvolume new=").append(PalaceinEngland.newVolume).append("ringvolume=").append(PalaceinEngland.savedVolume).append(" getDeviceMaxVolume=").append(PalaceinEngland.soundManager.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)).append(" volume=").append(PalaceinEngland.mediaVolume).append(" player.sevolume=").append(PalaceinEngland.soundManager.bgmVolume);
			PalaceinEngland.logDebug();
			// 音楽ストリームの音量をセット
			PalaceinEngland.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, PalaceinEngland.newVolume, 0);
			
		} catch (Exception e) {
			new StringBuilder("■■■■■■■■■■■■■■■■■動画再生：").append(e);
			PalaceinEngland.logDebug();
		}
	}
	
}
