package net.nend.android.internal.ui.views.webview;

import net.nend.android.NendAdInterstitial.NendAdInterstitialClickType;

/**
 * Stand-in for the nend SDK's interstitial listener: the end of a load and each click.
 */
public interface InterstitialListener {
    void onLoadFinished();

    void onClick(NendAdInterstitialClickType clickType, String url);
}
