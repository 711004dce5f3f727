/*
 * Shows interstitial ad HTML in a transparent WebView. loadAd resets the status, stores the URL
 * and hands a Request on this view to RequestManager; makeResponse turns the body into a UTF-8
 * string, LoadCallback passes it to loadHtml, and PageClient ends the cycle. PageClient shares
 * statusCode and the listener, setting SUCCESS when the page finishes, while a null body sets
 * FAILED here; both paths call onLoadFinished.
 */
package net.nend.android.internal.ui.views.webview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import java.io.UnsupportedEncodingException;

import net.nend.android.internal.util.ErrorCode;
import net.nend.android.internal.util.Logger;
import net.nend.android.internal.util.Request;
import net.nend.android.internal.util.RequestManager;
import net.nend.android.internal.util.ResponseParser;

public class AdWebView extends WebView implements ResponseParser {

    /**
     * Receives load-finished and click events; PageClient calls it directly.
     */
    InterstitialListener listener;

    /**
     * Load status.
     */
    LoadStatus statusCode = LoadStatus.INCOMPLETE;

    /**
     * Request url.
     */
    private String requestUrl = "";

    /**
     * AdWebView constructor.
     *
     * @param context
     *            Instance of {@code Context}.
     */
    public AdWebView(Context context, RelativeLayout.LayoutParams params, InterstitialListener listener) {
        super(context);
        this.listener = listener;

        // false clears only the memory cache; with LOAD_NO_CACHE below, each ad is fetched fresh.
        clearCache(false);
        setLayoutParams(params);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        getSettings().setLoadWithOverviewMode(true);
        getSettings().setUseWideViewPort(true);

        getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        setWebViewClient(new PageClient(this));
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Request ad.
     *
     * @param requestUrl
     *            Request url.
     */
    public void loadAd(final String requestUrl) {
        // Reset first so an earlier SUCCESS or FAILED is not read as this ad's result.
        statusCode = LoadStatus.INCOMPLETE;
        this.requestUrl = requestUrl;

        Request<AdWebView> request = new Request<>(this);

        RequestManager.getInstance().execute(request, new LoadCallback(this));
    }

    /**
     * Get load status.
     *
     * @return Status code. {@code LoadStatus} enum.
     */
    public LoadStatus getStatusCode() {
        return statusCode;
    }

    /**
     * Get URL for advertising request.
     *
     * @return URL.
     */
    @Override
    public String getRequestUrl() {
        return requestUrl;
    }

    /**
     * Decode body data as a String.
     *
     * @param body
     *            Response body.
     * @return Decoded HTML.
     */
    public String decodeBody(final byte[] body) {
        // Stays null for a null body or an unsupported charset, which loadHtml treats as a failed
        // load.
        String result = null;

        try {
            if (body != null) {
                result = new String(body, "UTF-8");
            }
        } catch (final UnsupportedEncodingException e) {
            Logger.error(ErrorCode.ERR_HTTP_REQUEST, e);
        }

        return result;
    }

    @Override
    public Object makeResponse(byte[] response) {
        return decodeBody(response);
    }

    /**
     * Load HTML.
     *
     * @param html
     *            Advertising html.
     */
    final void loadHtml(String html) {
        if (html != null) {
            // Relative links in the ad HTML resolve against this base URL; success is reported
            // later by PageClient.onPageFinished.
            this.loadDataWithBaseURL("http://output.nend.net",
                    html, "text/html", "UTF-8", null);
        } else {
            // No page will load, so the listener is told here, with FAILED status.
            statusCode = LoadStatus.FAILED;
            this.listener.onLoadFinished();
        }
    }
}
