/*
 * Serves an ad from a JDK HttpServer on loopback through the context /ad. The handler answers 200
 * for exactly /ad and 404 for any longer path under it. load builds an AdWebView with the
 * recording listener, calls loadAd, and polls until the listener is told something or the WebView
 * has been given data. A fetched ad is loaded with a fixed base URL and stays INCOMPLETE until the
 * client's onPageFinished makes it SUCCESS and tells "finished". A failed fetch also tells
 * "finished" but ends FAILED with nothing loaded. Clicks are reported by kind and not followed.
 */
package net.nend.android.internal.ui.views.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.widget.RelativeLayout;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.nend.android.NendAdInterstitial.NendAdInterstitialClickType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** AdWebView fetches its ad over HTTP from a local server, renders it and tells loads and clicks. */
@RunWith(RobolectricTestRunner.class)
public class AdWebViewTest {
	private HttpServer server;
	private final List<String> told = new ArrayList<>();
	private final InterstitialListener listener = new InterstitialListener() {
		@Override
		public void onLoadFinished() {
			told.add("finished");
		}

		@Override
		public void onClick(NendAdInterstitialClickType clickType, String url) {
			told.add(clickType + " " + url);
		}
	};

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// createContext matches by path prefix, so /ad/missing reaches this handler too and is
		// answered 404 by the check below.
		server.createContext("/ad", exchange -> {
			byte[] body = "<html>広告</html>".getBytes(StandardCharsets.UTF_8);
			// The same body is sent with a 404, so only the status separates success from failure.
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/ad") ? 200 : 404, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private AdWebView load(String path) {
		AdWebView view = new AdWebView(RuntimeEnvironment.getApplication(), new RelativeLayout.LayoutParams(320, 480), listener);
		view.loadAd("http://127.0.0.1:" + server.getAddress().getPort() + path);
		long end = System.currentTimeMillis() + 10000;
		// The fetch runs off the main thread and posts its result there, so each pass idles the
		// main looper; either a listener call or loaded data ends the wait, with 10 seconds at
		// most.
		while (told.isEmpty() && shadowOf(view).getLastLoadDataWithBaseURL() == null && System.currentTimeMillis() < end) {
			SystemClock.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return view;
	}

	@Test
	public void adIsFetchedRenderedAndToldFinished() {
		AdWebView view = load("/ad");
		ShadowWebView.LoadDataWithBaseURL page = shadowOf(view).getLastLoadDataWithBaseURL();
		assertEquals("http://output.nend.net", page.baseUrl);
		assertEquals("<html>広告</html>", page.data);
		// Loading the data is not yet success; the status changes only when the client reports the
		// page finished.
		assertEquals(LoadStatus.INCOMPLETE, view.getStatusCode());

		shadowOf(view).getWebViewClient().onPageFinished(view, "http://output.nend.net");
		assertEquals(LoadStatus.SUCCESS, view.getStatusCode());
		assertEquals("[finished]", told.toString());
	}

	@Test
	public void failedRequestIsToldAsFailedLoad() {
		AdWebView view = load("/ad/missing");
		assertEquals(LoadStatus.FAILED, view.getStatusCode());
		// A failed fetch is also told through onLoadFinished, so callers must read getStatusCode
		// to tell it from a success.
		assertEquals("[finished]", told.toString());
		assertNull(shadowOf(view).getLastLoadDataWithBaseURL());
	}

	@Test
	public void clicksAreToldByKindAndNotFollowed() {
		AdWebView view = new AdWebView(RuntimeEnvironment.getApplication(), new RelativeLayout.LayoutParams(320, 480), listener);
		String privacy = "https://www.nend.net/privacy/optsdkgate?uid=1";
		// The privacy opt-out URL is reported as INFORMATION and any other URL as DOWNLOAD; both
		// return true, so the WebView does not follow the link.
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, privacy));
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://store.example/app"));
		assertEquals("[INFORMATION " + privacy + ", DOWNLOAD https://store.example/app]", told.toString());
	}
}
