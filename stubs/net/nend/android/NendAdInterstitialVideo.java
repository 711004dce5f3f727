package net.nend.android;

import android.content.Context;

/**
 * Stand-in for the nend interstitial video ad (see NendAdVideo).
 */
public class NendAdInterstitialVideo extends NendAdVideo {
    public NendAdInterstitialVideo(Context context, int spotId, String apiKey) {
        super(context, spotId, apiKey);
    }
}
