/*
 * Adapter that drives a Nend rewarded video as one ad network worker. initWorker reads api_key and
 * adspot_id from c and builds the ad and its listener; preload requests a load, isPrepared gates
 * play, and destroy releases the ad. The showing flag is set on the first onStarted and cleared on
 * close or play failure, which keeps play from showing a second ad while one is up. Listener
 * events are passed to the superclass's one-letter methods along with movieData.
 */
package jp.tjkapp.adfurikunsdk.moviereward;

import android.app.Activity;

import net.nend.android.NendAdRewardItem;
import net.nend.android.NendAdRewardedListener;
import net.nend.android.NendAdRewardedVideo;
import net.nend.android.NendAdVideo;

class MovieReward_6009 extends AdnetworkWorker {
	/**
	 * The same key is returned by getAdnetworkKey and prefixed to every log line.
	 */
	public static final String ADNETWORK_KEY = "6009";
	public static final String ADNETWORK_NAME = "Nend";
	public static final String LISTENER_LOG = ADNETWORK_KEY + ": NendAdVideoListener.";
	
	/**
	 * A single static instance, so every MovieReward_6009 object reports with the same data
	 * record.
	 */
	static final MovieRewardData movieData = new MovieRewardData(ADNETWORK_KEY, ADNETWORK_NAME);
	
	private String apiKey;
	private String adSpotId;
	private NendAdRewardedVideo rewardedVideo;
	/**
	 * Kept across initWorker calls: it is built once and attached again to each new rewardedVideo.
	 */
	private NendAdRewardedListener rewardedListener;
	// true while an ad is being shown
	boolean showing;
	
	@Override
	public boolean isEnable() {
		boolean isSdkExist;
		// Probes for the Nend video class at runtime; a ClassNotFoundException means the SDK is
		// absent, and the worker then reports itself disabled.
		try {
			isSdkExist = (Class.forName("net.nend.android.NendAdVideo")) != null;
			if (!isSdkExist) {
				j.debug_w("adfurikun", ADNETWORK_KEY + " : sdk not found.");
			}
		} catch (ClassNotFoundException e) {
			isSdkExist = false;
		}
		return isSdkExist;
	}
	
	@Override
	public boolean isProvideTestMode() {
		// No test mode is offered for this network.
		return false;
	}
	
	@Override
	public MovieRewardData getMovieData() {
		return movieData;
	}
	
	@Override
	public String getAdnetworkKey() {
		return ADNETWORK_KEY;
	}
	
	@Override
	public void initWorker() {
		j.debug("adfurikun", ADNETWORK_KEY + " Reward : Nend init");
		// Both values are read from c, with null as the default when a key is absent.
		apiKey = c.getString("api_key", null);
		adSpotId = c.getString("adspot_id", null);
		// Reset here so a repeated init does not carry over a showing state from an earlier ad.
		showing = false;
		// Both api_key and adspot_id must be non-empty, or rewardedVideo stays null and the worker
		// does nothing.
		if (!Util.isEmptyString(apiKey, true) && !Util.isEmptyString(adSpotId, true)) {
			try {
				// A non-numeric adspot_id throws inside this try; the empty catch swallows it,
				// leaving rewardedVideo null.
				rewardedVideo = new NendAdRewardedVideo(a, Integer.parseInt(adSpotId), apiKey);
				rewardedVideo.setMediationName("adfurikun");
				if (rewardedListener == null) {
					rewardedListener = new NendAdRewardedListener() {
						@Override
						public void onRewarded(NendAdVideo video,
								NendAdRewardItem item) {
							// onRewarded is only logged, and the reward item is not read.
							j.detail("adfurikun", LISTENER_LOG + "onRewarded");
						}

						@Override
						public void onLoaded(NendAdVideo video) {
							j.detail("adfurikun", LISTENER_LOG + "onLoaded");
						}

						@Override
						public void onFailedToLoad(NendAdVideo video, int code) {
							j.detail("adfurikun", LISTENER_LOG + "onFailedToLoad");
						}

						@Override
						public void onFailedToPlay(NendAdVideo video) {
							j.detail("adfurikun", LISTENER_LOG + "onFailedToPlay");
							b(movieData);
							// Clearing the showing flag after a failed play lets isPrepared return true
							// again.
							a(MovieReward_6009.this, movieData);
							showing = false;
						}

						@Override
						public void onShown(NendAdVideo video) {
							j.detail("adfurikun", LISTENER_LOG + "onShown");
						}

						@Override
						public void onClosed(NendAdVideo video) {
							j.detail("adfurikun", LISTENER_LOG + "onClosed");
							d(movieData);
							// Clearing the showing flag after close lets the next ad be shown.
							a(MovieReward_6009.this, movieData);
							showing = false;
						}

						@Override
						public void onStarted(NendAdVideo video) {
							// Repeated onStarted calls send the start notifications only once,
							// until the showing flag is cleared.
							if (!showing) {
								j.detail("adfurikun", LISTENER_LOG + "onStarted");
								a(movieData);
								b();
							}
							showing = true;
						}

						@Override
						public void onStopped(NendAdVideo video) {
							j.detail("adfurikun", LISTENER_LOG + "onStopped");
						}

						@Override
						public void onCompleted(NendAdVideo video) {
							j.detail("adfurikun", LISTENER_LOG + "onCompleted");
							// Completion calls a() and then c(movieData) without touching showing;
							// onClosed clears it afterward.
							a();
							c(movieData);
						}

						@Override
						public void onAdClicked(NendAdVideo video) {
							j.detail("adfurikun", LISTENER_LOG + "onAdClicked");
						}

						@Override
						public void onInformationClicked(NendAdVideo video) {
							j.detail("adfurikun", LISTENER_LOG + "onInformationClicked");
						}
					};
				}
				rewardedVideo.setAdListener(rewardedListener);
			} catch (Exception e) {
			}
		}
		// Logs both settings when construction was skipped or threw.
		if (rewardedVideo == null) {
			j.debug("adfurikun", ADNETWORK_KEY + " Reward : init is failed. Apikey : " + apiKey + " SpotId : " + adSpotId);
		}
	}

	@Override
	public void preload() {
		// Loading is skipped when the ad is missing or already loaded, so repeated preload calls
		// do not start a new load.
		if (rewardedVideo != null && !rewardedVideo.isLoaded()) {
			rewardedVideo.loadAd();
		}
	}

	@Override
	public boolean isPrepared() {
		// All three must hold: the ad was built, it is loaded, and no ad is currently showing.
		boolean result = rewardedVideo != null && rewardedVideo.isLoaded() && !showing;
		j.debug("adfurikun", ADNETWORK_KEY + " Reward : isPrepared " + result);
		return result;
	}

	@Override
	public void play(MovieMediater mediater) {
		j.debug("adfurikun", ADNETWORK_KEY + " Reward : play");
		// play checks isPrepared again, so a call made before a load or while an ad is showing
		// does nothing; the mediater argument is not used.
		if (isPrepared()) {
			rewardedVideo.showAd(a);
		}
	}
	
	@Override
	public void resume(Activity activity) {}
	
	@Override
	public void pause() {}
	
	@Override
	public void destroy() {
		// Release happens only when an ad object was built in initWorker.
		if (rewardedVideo != null) {
			rewardedVideo.releaseAd();
		}
	}

}
