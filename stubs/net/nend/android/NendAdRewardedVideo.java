package net.nend.android;

import android.content.Context;

/**
 * Stand-in for the nend rewarded video ad (see NendAdVideo): a completed play also grants the
 * reward.
 */
public class NendAdRewardedVideo extends NendAdVideo {
    public NendAdRewardedVideo(Context context, int spotId, String apiKey) {
        super(context, spotId, apiKey);
    }

    @Override
    void onPlayed() {
        ((NendAdRewardedListener) listener).onRewarded(this, new NendAdRewardItem());
    }
}
