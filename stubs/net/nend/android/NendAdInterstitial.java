package net.nend.android;

/**
 * Stand-in for the nend interstitial SDK: only the click kinds that the ad web view reports.
 */
public class NendAdInterstitial {
    public enum NendAdInterstitialClickType {
        DOWNLOAD, INFORMATION
    }
}
