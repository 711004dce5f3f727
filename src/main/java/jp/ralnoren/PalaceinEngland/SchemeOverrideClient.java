/*
 * Adds URL loading control to the authentication client. The two custom schemes are handed to an
 * external app, and all other URLs load in the WebView as usual.
 */
package jp.ralnoren.PalaceinEngland;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

/**
 * ロード制御. ロードするURLが"control-auoneidsetting://"または"ast-servicestart://"の場合は外部アプリで開く<br>
 * (WebView.shouldOverrideUrlLoadingメソッドをオーバーライドすることでロードを制御.）
 */
final class SchemeOverrideClient extends AuthPageViewClient {

	/**
	 * コンストラクタ. フィールドに保持させたwebView参照の親クラス作成.
	 *
	 * @param inBaseView
	 *            呼び出し元Activity
	 */
	SchemeOverrideClient(final Webview1 inBaseView) {
		super(inBaseView);
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see
	 * android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.
	 * WebView, java.lang.String)
	 */
	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		if (url.startsWith("control-auoneidsetting://") || url.startsWith("ast-servicestart://")) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			try {
				// When no app can take the URL, the exception is swallowed and the link is still
				// treated as handled.
				view.getContext().startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// 処理できるアプリがない場合は開かない
			}
			// 外部アプリで処理。ホスト側アプリでURL のロードは処理しない
			return true;
		}
		// false lets the WebView load the URL itself.
		return false;
	}
}
