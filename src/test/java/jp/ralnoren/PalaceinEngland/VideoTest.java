/*
 * playVideo posts a VideoStartTask that the next idle runs, and completion or error listeners on
 * the video view lead to the stop. While a video plays, the music stream is set from the saved
 * stream volume and soundManager.bgmVolume. When it ends, the saved volume comes back. An error
 * switches once to the file named by fallbackVideoName, and a second error is not handled.
 */
package jp.ralnoren.PalaceinEngland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A video through VideoStartTask and VideoStopTask, its volume rules and its one fallback. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
	@Test
	public void videoPlaysQuieterAndRestoresVolumeWhenItEnds() {
		PalaceinEngland game = Game.start();
		game.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
		game.soundManager.bgmVolume = 20;
		game.playVideo(R.raw.opening);
		Game.idle();
		assertTrue(game.playing);
		assertEquals(View.VISIBLE, game.videoView.getVisibility());
		assertTrue(shadowOf(game.videoView).getVideoURIString().endsWith("/" + R.raw.opening));
		assertTrue(game.videoView.isPlaying());
		// With the stream at 10 and bgmVolume 20, the video plays at 6; completion then puts back
		// 10.
		assertEquals(6, volume(game));

		shadowOf(game.videoView).getOnCompletionListener().onCompletion(null);
		Game.idle();
		assertEquals(10, volume(game));
		assertEquals(1, game.playCount);
		assertFalse(game.playing);
		assertEquals(View.GONE, game.videoView.getVisibility());
	}

	@Test
	public void volumeIsCappedAtSavedAtLeastOneAndSilentWithoutSound() {
		PalaceinEngland game = Game.start();
		// saved volume, sound volume, video volume
		int[][] cases = {{10, 80, 10}, {1, 10, 1}, {10, 0, 0}, {0, 50, 0}};
		for (int[] c : cases) {
			game.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, c[0], 0);
			game.soundManager.bgmVolume = c[1];
			new VideoStartTask(game, R.raw.opening).run();
			assertEquals(c[2], volume(game));
			// savedVolume records the stream volume each run found, the first column, so the next
			// run starts from a known value.
			assertEquals(c[0], game.savedVolume);
		}
	}

	@Test
	public void failedVideoPlaysVgaFallbackOnce() {
		PalaceinEngland game = Game.start();
		game.fallbackVideoName = "opening_vga";
		game.playVideo(R.raw.opening);
		Game.idle();
		MediaPlayer.OnErrorListener onError = shadowOf(game.videoView).getOnErrorListener();
		// The first error returns true and switches to the resource named opening_vga; the second
		// returns false, and completion clears both fallbackPlaying and playing.
		assertTrue(onError.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
		Game.idle();
		assertTrue(game.fallbackPlaying);
		assertTrue(shadowOf(game.videoView).getVideoURIString().endsWith("/" + R.raw.opening_vga));

		assertFalse(onError.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
		shadowOf(game.videoView).getOnCompletionListener().onCompletion(null);
		Game.idle();
		assertFalse(game.fallbackPlaying);
		assertFalse(game.playing);
	}

	private static int volume(PalaceinEngland game) {
		return game.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}
}
