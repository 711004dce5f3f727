package net.nend.android.internal.ui.views.webview;

/**
 * Stand-in for the nend SDK's load status of an ad web view.
 */
public enum LoadStatus {
    INCOMPLETE, SUCCESS, FAILED
}
