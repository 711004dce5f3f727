package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads listener: the five callbacks the game overrides, empty.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
