package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads banner: a blank view that reports each load to its listener
 * and can be destroyed. No ad is requested or shown.
 */
public final class AdView extends View {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd() {
        if (adListener != null) {
            // Fires before loadAd returns; the real AdView loads asynchronously.
            adListener.onAdLoaded();
        }
    }

    public void destroy() {
        adListener = null;
    }
}
