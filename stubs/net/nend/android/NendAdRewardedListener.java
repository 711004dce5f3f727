package net.nend.android;

/**
 * Stand-in for the nend rewarded video listener.
 */
public interface NendAdRewardedListener extends NendAdVideoListener {
    void onRewarded(NendAdVideo video, NendAdRewardItem item);
}
