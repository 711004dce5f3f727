/*
 * worker builds MovieInter_6009 and a MovieMediater over a new Activity with a Bundle holding
 * "api_key" and "adspot_id". It attaches a listener that records each callback as a string in
 * events, then idles the main looper so setup posted there runs. A key with a numeric spot gives a
 * prepared worker whose play tells start, finished, closed and a new prepared, in that order;
 * destroy leaves it unprepared. Bad settings give no events at all.
 */
package jp.tjkapp.adfurikunsdk.moviereward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** MovieInter_6009 set up from its settings, preloaded, prepared and played, its events told. */
@RunWith(RobolectricTestRunner.class)
public class MovieInter6009Test {
	private final List<String> events = new ArrayList<>();
	private MovieMediater mediater;

	private MovieInter_6009 worker(String apiKey, String spotId) {
		Bundle settings = new Bundle();
		settings.putString("api_key", apiKey);
		settings.putString("adspot_id", spotId);
		MovieInter_6009 worker = new MovieInter_6009();
		// Each call makes a new Activity and replaces mediater, so play always goes to the last
		// worker built.
		mediater = new MovieMediater(worker, Robolectric.buildActivity(Activity.class).setup().get(), settings);
		mediater.listener = new AdfurikunMovieRewardListener() {
			@Override
			public void onPrepareSuccess() {
				events.add("prepared");
			}

			@Override
			public void onStartPlaying(MovieData data) {
				events.add("start " + data.adnetworkKey);
			}

			@Override
			public void onFinishedPlaying(MovieData data) {
				events.add("finished");
			}

			@Override
			public void onFailedPlaying(MovieData data) {
				events.add("failed");
			}

			@Override
			public void onAdClose(MovieData data) {
				events.add("closed");
			}
		};
		// Preparing finishes on the main looper, so isPrepared and the first "prepared" are only
		// true after this idle.
		shadowOf(Looper.getMainLooper()).idle();
		return worker;
	}

	@Test
	public void preparedInterstitialPlaysAndLoadsTheNext() {
		MovieInter_6009 worker = worker("key", "12");
		assertTrue(worker.isEnable());
		assertTrue(worker.isPrepared());
		mediater.play();
		shadowOf(Looper.getMainLooper()).idle();
		// The last "prepared" shows that a new ad was made ready after the close, which is why
		// isPrepared is still true.
		assertEquals(Arrays.asList("prepared", "start 6009", "finished", "closed", "prepared"), events);
		assertTrue(worker.isPrepared());

		worker.destroy();
		assertFalse(worker.isPrepared());
	}

	@Test
	public void missingOrBadSettingsLeaveNoAdToPlay() {
		// A null key, a spot of blanks, and a spot that is not a number each leave the worker
		// unprepared.
		String[][] settings = {{null, "12"}, {"key", "  "}, {"key", "spot"}};
		for (String[] setting : settings) {
			MovieInter_6009 worker = worker(setting[0], setting[1]);
			assertFalse(worker.isPrepared());
			mediater.play();
		}
		// events is shared across the loop, so an empty list means no setting led to any callback,
		// play included.
		assertEquals(new ArrayList<String>(), events);
	}
}
