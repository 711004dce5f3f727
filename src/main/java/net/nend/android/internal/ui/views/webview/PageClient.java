/*
 * Handles page events for AdWebView: a finished page sets SUCCESS and notifies the listener, and
 * each link is reported as a click rather than opened.
 */
package net.nend.android.internal.ui.views.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.nend.android.NendAdInterstitial.NendAdInterstitialClickType;

class PageClient extends WebViewClient {

    final AdWebView owner;

    PageClient(AdWebView owner) {
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        owner.statusCode = LoadStatus.SUCCESS;
        owner.listener.onLoadFinished();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The privacy gate URL prefix counts as an information click; anything else as a download
        // click.
        if (url.startsWith("https://www.nend.net/privacy/optsdkgate")) {
            owner.listener.onClick(NendAdInterstitialClickType.INFORMATION, url);
        } else {
            owner.listener.onClick(NendAdInterstitialClickType.DOWNLOAD, url);
        }
        return true;
    }

}
