/*
 * Forwards each response's HTML to the owning view, which loads it or, when null, marks the load
 * failed.
 */
package net.nend.android.internal.ui.views.webview;

import net.nend.android.internal.util.ResponseListener;

class LoadCallback implements ResponseListener<String> {

    final AdWebView owner;

    LoadCallback(AdWebView owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(final String html, final Exception e) {
        owner.loadHtml(html);
    }

}
