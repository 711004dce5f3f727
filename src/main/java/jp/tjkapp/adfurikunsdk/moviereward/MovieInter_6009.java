package jp.tjkapp.adfurikunsdk.moviereward;

import android.app.Activity;

import net.nend.android.NendAdInterstitialVideo;
import net.nend.android.NendAdVideo;
import net.nend.android.NendAdVideoListener;

/**
 * Interstitial worker for the Nend network, built from the api_key and adspot_id settings.
 */
class MovieInter_6009 extends AdnetworkWorker {
	public static final String ADNETWORK_KEY = "6009";
	public static final String ADNETWORK_NAME = "Nend";
	public static final String LISTENER_LOG = ADNETWORK_KEY + ": NendAdVideoListener.";
	
	static final MovieInterData movieData = new MovieInterData(ADNETWORK_KEY, ADNETWORK_NAME);
	
	private String apiKey;
	private String adSpotId;
	private NendAdInterstitialVideo interstitialVideo;
	private NendAdVideoListener videoListener;
	// true while an ad is being shown
	boolean showing;
	
	
	@Override
	public boolean isEnable() {
		boolean isSdkExist;
		try {
			// Class.forName either returns a class or throws, so the not-found branch is reached
			// only through the catch.
			isSdkExist = (Class.forName("net.nend.android.NendAdVideo")) != null;
			if (!isSdkExist) {
				j.debug_w("adfurikun", ADNETWORK_KEY + ": sdk not found.");
			}
		} catch (ClassNotFoundException e) {
			isSdkExist = false;
		}
		return isSdkExist;
	}
	
	@Override
	public boolean isProvideTestMode() {
		return false;
	}
	
	@Override
	public MovieInterData getMovieData() {
		return movieData;
	}
	
	@Override
	public String getAdnetworkKey() {
		return ADNETWORK_KEY;
	}
	
	@Override
	public void initWorker() {
		j.debug("adfurikun", ADNETWORK_KEY + " : Nend Interstital init");
		apiKey = c.getString("api_key", null);
		adSpotId = c.getString("adspot_id", null);
		showing = false;
		// The ad object is built only when both settings are non-empty; otherwise interstitialVideo
		// stays null and every later call is a no-op.
		if (!Util.isEmptyString(apiKey, true) && !Util.isEmptyString(adSpotId, true)) {
			try {
				// adspot_id must parse as an int; a NumberFormatException is swallowed by the
				// empty catch, leaving interstitialVideo null and the init-failed log as the only
				// sign.
				interstitialVideo = new NendAdInterstitialVideo(a, Integer.parseInt(adSpotId), apiKey);
				interstitialVideo.setMediationName("adfurikun");
				// The listener is created once and reused if initWorker runs again.
				if (videoListener == null) {
					videoListener = new NendAdVideoListener() {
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
							// After a play failure, the showing flag is cleared so isPrepared can
							// report true again.
							a(MovieInter_6009.this, movieData);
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
							// After close, the showing flag is cleared so the next ad can be shown.
							a(MovieInter_6009.this, movieData);
							showing = false;
						}

						@Override
						public void onStarted(NendAdVideo video) {
							// onStarted can arrive more than once; the showing flag makes the start
							// notifications fire only for the first.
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
				interstitialVideo.setAdListener(videoListener);
			} catch (Exception e) {
			}
		}
		if (interstitialVideo == null) {
			j.debug("adfurikun", ADNETWORK_KEY + " Interstital : init is failed. Apikey : " + apiKey + " SpotId : " + adSpotId);
		}
	}

	@Override
	public void preload() {
		// loadAd is skipped when an ad is already loaded, so repeated preloads do not reload.
		if (interstitialVideo != null && !interstitialVideo.isLoaded()) {
			interstitialVideo.loadAd();
		}
	}

	@Override
	public boolean isPrepared() {
		// Not prepared while an ad is showing, even if one is loaded.
		boolean result = interstitialVideo != null && interstitialVideo.isLoaded() && !showing;
		j.debug("adfurikun", ADNETWORK_KEY + " Interstital : isPrepared " + result);
		return result;
	}

	@Override
	public void play(MovieMediater mediater) {
		j.debug("adfurikun", ADNETWORK_KEY + " Interstital : play");
		// play does nothing when not prepared; no failure callback is raised.
		if (isPrepared()) {
			interstitialVideo.showAd(a);
		}
	}
	
	@Override
	public void resume(Activity activity) {}
	
	@Override
	public void pause() {}
	
	@Override
	public void destroy() {
		if (interstitialVideo != null) {
			interstitialVideo.releaseAd();
		}
	}
}
