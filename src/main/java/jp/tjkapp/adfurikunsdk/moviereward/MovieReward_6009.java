package jp.tjkapp.adfurikunsdk.moviereward;

import android.app.Activity;

import net.nend.android.NendAdRewardItem;
import net.nend.android.NendAdRewardedListener;
import net.nend.android.NendAdRewardedVideo;
import net.nend.android.NendAdVideo;

/**
 * Rewarded-video worker for the Nend network; same lifecycle as MovieInter_6009 with a rewarded ad
 * object.
 */
class MovieReward_6009 extends AdnetworkWorker {
	public static final String ADNETWORK_KEY = "6009";
	public static final String ADNETWORK_NAME = "Nend";
	public static final String LISTENER_LOG = ADNETWORK_KEY + ": NendAdVideoListener.";
	
	static final MovieRewardData m = new MovieRewardData(ADNETWORK_KEY, ADNETWORK_NAME);
	
	// api key
	private String n;
	// ad spot id
	private String o;
	private NendAdRewardedVideo q;
	private NendAdRewardedListener r;
	// true while an ad is being shown
	boolean p;
	
	@Override
	public boolean isEnable() {
		boolean isSdkExist;
		try {
			// Class.forName either returns a class or throws, so the not-found log is reached only
			// through the catch.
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
		return false;
	}
	
	@Override
	public MovieRewardData getMovieData() {
		return m;
	}
	
	@Override
	public String getAdnetworkKey() {
		return ADNETWORK_KEY;
	}
	
	@Override
	public void initWorker() {
		j.debug("adfurikun", ADNETWORK_KEY + " Reward : Nend init");
		n = c.getString("api_key", null);
		o = c.getString("adspot_id", null);
		p = false;
		// Both api_key and adspot_id must be non-empty, or q stays null and the worker does
		// nothing.
		if (!Util.isEmptyString(n, true) && !Util.isEmptyString(o, true)) {
			try {
				// A non-numeric adspot_id throws inside this try; the empty catch swallows it,
				// leaving q null.
				q = new NendAdRewardedVideo(a, Integer.parseInt(o), n);
				q.setMediationName("adfurikun");
				// The listener is created once and reused when initWorker runs again.
				if (r == null) {
					r = new NendAdRewardedListener() {
						@Override
						public void onRewarded(NendAdVideo video,
								NendAdRewardItem item) {
							// Only logged here; reward completion is signalled from onCompleted.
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
							b(m);
							// Clearing p after a failed play lets isPrepared return true again.
							a(MovieReward_6009.this, m);
							p = false;
						}

						@Override
						public void onShown(NendAdVideo video) {
							j.detail("adfurikun", LISTENER_LOG + "onShown");
						}

						@Override
						public void onClosed(NendAdVideo video) {
							j.detail("adfurikun", LISTENER_LOG + "onClosed");
							d(m);
							// Clearing p after close lets the next ad be shown.
							a(MovieReward_6009.this, m);
							p = false;
						}

						@Override
						public void onStarted(NendAdVideo video) {
							// Repeated onStarted calls send the start notifications only once,
							// until p is cleared.
							if (!p) {
								j.detail("adfurikun", LISTENER_LOG + "onStarted");
								a(m);
								b();
							}
							p = true;
						}

						@Override
						public void onStopped(NendAdVideo video) {
							j.detail("adfurikun", LISTENER_LOG + "onStopped");
						}

						@Override
						public void onCompleted(NendAdVideo video) {
							j.detail("adfurikun", LISTENER_LOG + "onCompleted");
							a();
							c(m);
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
				q.setAdListener(r);
			} catch (Exception e) {
			}
		}
		if (q == null) {
			j.debug("adfurikun", ADNETWORK_KEY + " Reward : init is failed. Apikey : " + n + " SpotId : " + o);
		}
	}

	@Override
	public void preload() {
		// loadAd is skipped when an ad is already loaded.
		if (q != null && !q.isLoaded()) {
			q.loadAd();
		}
	}

	@Override
	public boolean isPrepared() {
		// Reports false while an ad is showing, even if one is loaded.
		boolean result = q != null && q.isLoaded() && !p;
		j.debug("adfurikun", ADNETWORK_KEY + " Reward : isPrepared " + result);
		return result;
	}

	@Override
	public void play(MovieMediater mediater) {
		j.debug("adfurikun", ADNETWORK_KEY + " Reward : play");
		// When not prepared, play returns quietly with no callback.
		if (isPrepared()) {
			q.showAd(a);
		}
	}
	
	@Override
	public void resume(Activity activity) {}
	
	@Override
	public void pause() {}
	
	@Override
	public void destroy() {
		if (q != null) {
			q.releaseAd();
		}
	}

}
