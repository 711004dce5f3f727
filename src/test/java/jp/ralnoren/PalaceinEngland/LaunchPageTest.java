/*
 * Drives the launch page Webview1, opened by an intent that carries the page URL under "text" and
 * a game name under "gname". The page's WebViewClient is taken from its WebView shadow. Page ends
 * are faked with a chosen title, and the status text and the activity result are then read. answer
 * starts the game, takes the launch page request it made on start, and feeds that request back
 * with a result code and intent. This checks how the game reacts to each kind of result.
 */
package jp.ralnoren.PalaceinEngland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The launch page Webview1, its clients and buttons, and what the game does with its result. */
@RunWith(RobolectricTestRunner.class)
public class LaunchPageTest {
	private ActivityController<Webview1> controller;

	private Webview1 open() {
		// The URL under "text" is what the WebView loads first, as the first test asserts.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Webview1.class)
				.putExtra("text", "http://launch.example/kidou/?gname=G").putExtra("gname", "G");
		controller = Robolectric.buildActivity(Webview1.class, intent).setup();
		return controller.get();
	}

	private static WebViewClient client(Webview1 page) {
		return shadowOf((WebView) page.findViewById(R.id.webView1)).getWebViewClient();
	}

	/** The page finishes loading with this title. */
	private static void finish(Webview1 page, final String title) {
		// The client reads the title from the WebView it is handed, so an anonymous subclass whose
		// getTitle returns the chosen text stands in for a loaded page.
		client(page).onPageFinished(new WebView(page) {
			@Override
			public String getTitle() {
				return title;
			}
		}, "http://launch.example/kidou/");
	}

	private static String status(Webview1 page) {
		return ((TextView) page.findViewById(R.id.textView1)).getText().toString();
	}

	/** The game's launch page request answered with a result. */
	private static PalaceinEngland answer(int resultCode, Intent result) {
		PalaceinEngland game = Game.start();
		// getNextStartedActivityForResult is the launch page request the game made in onCreate;
		// receiveResult delivers the result as if that activity had returned.
		shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivityForResult().intent, resultCode, result);
		return game;
	}

	@Test
	public void pageTitleWithUidIsKeptByTheGame() {
		Webview1 page = open();
		assertEquals("http://launch.example/kidou/?gname=G",
				shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl());
		// A title holding "<uid>" ends the page: status complete, RESULT_OK, and the whole title
		// passed back under "webview".
		finish(page, "ok <uid>abc");
		assertEquals("【認証処理】\n完了", status(page));
		assertTrue(page.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
		Intent result = shadowOf(page).getResultIntent();
		assertEquals("ok <uid>abc", result.getStringExtra("webview"));

		// The game given that result keeps running; a second fresh start then asks for no launch
		// page, which shows the result was kept.
		assertFalse(answer(Activity.RESULT_OK, result).isFinishing());
		PalaceinEngland again = Game.start();
		assertNull(shadowOf(again).getNextStartedActivityForResult());
	}

	@Test
	public void statusFollowsThePageTitle() {
		Webview1 page = open();
		// Each known title sets its own status line; any other title clears the status and leaves
		// the page open, and a title with "<UID>" in capitals also ends it.
		finish(page, "docomo ID");
		assertEquals("【認証処理】\nしばらくお待ち下さい", status(page));
		finish(page, "au IDログイン");
		assertEquals("【認証処理】\n会員の方はログインをお願いします。　※初回起動時のみ", status(page));
		finish(page, "welcome");
		assertEquals("", status(page));
		assertFalse(page.isFinishing());
		finish(page, "<UID>abc");
		assertTrue(page.isFinishing());
	}

	@Test
	public void trialButtonLetsTheGameGoOnWithoutKeepingIt() {
		Webview1 page = open();
		// button1 is the trial path: the result carries "taiken" true, and the game goes on with
		// no "uid" stored in its preferences.
		page.findViewById(R.id.button1).performClick();
		assertTrue(page.isFinishing());
		Intent result = shadowOf(page).getResultIntent();
		assertTrue(result.getBooleanExtra("taiken", false));

		PalaceinEngland game = answer(Activity.RESULT_OK, result);
		assertFalse(game.isFinishing());
		assertNull(game.getSharedPreferences(PalaceinEngland.PREFS, Context.MODE_PRIVATE).getString("uid", null));
	}

	@Test
	public void browserButtonOpensLaunchPageAndLeaves() {
		Webview1 page = open();
		page.findViewById(R.id.button2).performClick();
		Intent browser = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		// The browser gets the launch URL with "&chrome25=ON" appended, and the page finishes.
		assertEquals("http://launch.example/kidou/?gname=G&chrome25=ON", browser.getDataString());
		assertTrue(page.isFinishing());
	}

	@Test
	public void customSchemesGoToOtherApps() {
		Webview1 page = open();
		WebView webView = page.findViewById(R.id.webView1);
		// A custom-scheme URL returns true, meaning the WebView must not load it, and starts an
		// activity with that URL as its data; the http URL returns false and starts nothing.
		assertTrue(client(page).shouldOverrideUrlLoading(webView, "control-auoneidsetting://setting"));
		assertEquals("control-auoneidsetting://setting", shadowOf(page).getNextStartedActivity().getDataString());
		assertTrue(client(page).shouldOverrideUrlLoading(webView, "ast-servicestart://start"));
		assertEquals("ast-servicestart://start", shadowOf(page).getNextStartedActivity().getDataString());
		assertFalse(client(page).shouldOverrideUrlLoading(webView, "http://launch.example/next"));
		assertNull(shadowOf(page).getNextStartedActivity());

		// with no app for the scheme the page neither loads it nor stops
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertTrue(client(page).shouldOverrideUrlLoading(webView, "ast-servicestart://start"));
	}

	@Test
	public void activityIsShownToPageScriptsOnlyFromApi17() {
		assertNotNull(shadowOf((WebView) open().findViewById(R.id.webView1)).getJavascriptInterface("activity"));
		// With SDK_INT at 16 a newly opened page adds no "activity" interface; finally puts 35
		// back so later tests run at that level.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 16);
		try {
			assertNull(shadowOf((WebView) open().findViewById(R.id.webView1)).getJavascriptInterface("activity"));
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
		}
	}

	@Test
	public void leftPageCancelsAndTheGameFinishes() {
		Webview1 page = open();
		// Pausing and stopping the page sets result code 0 with "cancel" true, and the game that
		// gets this result finishes.
		controller.pause().stop();
		assertEquals(0, shadowOf(page).getResultCode());
		Intent result = shadowOf(page).getResultIntent();
		assertTrue(result.getBooleanExtra("cancel", false));

		assertTrue(answer(0, result).isFinishing());
	}
}
