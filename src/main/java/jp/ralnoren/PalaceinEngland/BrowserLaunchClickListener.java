/*
 * Click handler that opens the Webview1 base URL, with a chrome25=ON query flag added, in an
 * external browser and then closes the screen.
 */
package jp.ralnoren.PalaceinEngland;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** ブラウザ起動(クリックリスナー). */
final class BrowserLaunchClickListener implements View.OnClickListener {
	/** Webview1への参照. */
	final Webview1 webview;

	/**
	 * コンストラクタ.
	 *
	 * @param inBaseView
	 *            呼び出し元Activity
	 */
	BrowserLaunchClickListener(final Webview1 inBaseView) {
		webview = inBaseView;
	}

	/** ブラウザでURLを開き、画面を終了する. */
	@Override
	public final void onClick(final View v) {
		try {
			// The flag is joined with '&', so baseUrl is expected to hold a query string already.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webview.baseUrl + "&chrome25=ON"));
			webview.startActivity(intent);
			webview.finish();

		} catch (Exception e) {
		}
	}
}
