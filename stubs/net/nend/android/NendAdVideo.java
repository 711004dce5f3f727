package net.nend.android;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for a nend video ad: no video is fetched or shown. A load marks it loaded; showing a
 * loaded video reports it started, completed and closed, after which it is no longer loaded;
 * showing one that is not loaded reports a failed play.
 */
public abstract class NendAdVideo {
    NendAdVideoListener listener;
    private boolean loaded;

    protected NendAdVideo(Context context, int spotId, String apiKey) {
    }

    public void setMediationName(String name) {
    }

    public void setAdListener(NendAdVideoListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = true;
        // Reported before loadAd returns; nend reports after fetching the video.
        listener.onLoaded(this);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void showAd(Activity activity) {
        if (!loaded) {
            listener.onFailedToPlay(this);
            return;
        }
        loaded = false;
        listener.onStarted(this);
        listener.onCompleted(this);
        onPlayed();
        listener.onClosed(this);
    }

    /** Called after a completed play, before the close. */
    void onPlayed() {
    }

    public void releaseAd() {
        loaded = false;
    }
}
