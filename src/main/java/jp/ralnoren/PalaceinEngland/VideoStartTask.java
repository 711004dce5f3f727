/*
 * Runnable that starts a raw resource video in the engine's video view, hides the overlay that
 * matches the platform level, and scales the music stream volume by the sound manager's bgm
 * setting. The music volume from before playback is kept in savedVolume, which VideoStopTask
 * restores after playback. Any exception is caught and logged.
 */
package jp.ralnoren.PalaceinEngland;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;

final class VideoStartTask implements Runnable {
	final PalaceinEngland engine;
	final int resourceId;
	
	VideoStartTask(PalaceinEngland engine, int resourceId){
		this.engine = engine;
		this.resourceId = resourceId;
	}
	
	@Override
	public final void run() {
		try {
			engine.videoView.requestFocus();
			// 動画リソースのURIを設定
			String uri = "android.resource://" + engine.getPackageName()+"/" + resourceId;
			engine.videoView.setVideoURI(Uri.parse(uri));
			engine.videoView.start();
			PalaceinEngland.logDebug();
			engine.videoView.setVisibility(View.VISIBLE);
			// API 14 and up use overlayView, and older levels use legacyOverlayView; VideoStopTask
			// makes the same split when it shows the overlay again.
			if (Build.VERSION.SDK_INT >= 14) {
				engine.overlayView.setVisibility(View.INVISIBLE);
			} else {
				engine.legacyOverlayView.setVisibility(View.INVISIBLE);
			}
			// 音楽ストリームの音量を取得
			if (engine.soundManager.audioManager == null) {
				engine.soundManager.audioManager = (AudioManager) engine.soundManager.context.getSystemService(Context.AUDIO_SERVICE);
			}
			engine.savedVolume = engine.soundManager.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);  
			engine.newVolume = 0;
			// newVolume stays 0, muting music during the video, when bgmVolume or the saved volume
			// is not above 0.
			if (engine.soundManager.bgmVolume > 0){
				if (engine.savedVolume  > 0){
					// The scale factor is bgmVolume/100*3. With savedVolume 10 and bgmVolume 20,
					// 10*0.6 gives 6; with bgmVolume 50, 15 is capped to 10 below; with
					// savedVolume 1 and bgmVolume 10, 0.3 truncates to 0 and is raised to 1.
					engine.newVolume = (int)(engine.savedVolume * (engine.soundManager.bgmVolume/100f*3f));
					if (engine.newVolume > engine.savedVolume ) engine.newVolume = engine.savedVolume;
					if (engine.newVolume <= 0) engine.newVolume = 1;
					new StringBuilder("(player.volume/100)*(float)3=").append(engine.soundManager.bgmVolume/100f*3f);
					PalaceinEngland.logDebug();
				}
			}
			if (engine.soundManager.audioManager == null) {
				engine.soundManager.audioManager = (AudioManager) engine.soundManager.context.getSystemService(Context.AUDIO_SERVICE);
			}
			new StringBuilder("ringvolume new=").append(engine.newVolume).append("ringvolume=").append(engine.savedVolume).append(" getDeviceMaxVolume=").append(engine.soundManager.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)).append(" volume=").append(engine.mediaVolume).append(" player.sevolume=").append(engine.soundManager.bgmVolume);
			PalaceinEngland.logDebug();
			// 音楽ストリームの音量をセット
			engine.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, engine.newVolume, 0);
			
		} catch (Exception e) {
			new StringBuilder("■■■■■■■■■■■■■■■■■動画再生：").append(e);
			PalaceinEngland.logDebug();
		}
	}
	
}
