/*
 * Follows authentication pages in the Webview1 screen by their titles. Cookies read while
 * resources load are written back when a page finishes, textView1 shows a wait or login prompt
 * chosen by words in the title, and a title holding the UID marker is returned to the caller as
 * the "webview" extra before the screen closes.
 */
package jp.ralnoren.PalaceinEngland;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * 認証ページ用のWebViewClient.
 */
class AuthPageViewClient extends WebViewClient {
	/** Webview1への参照. */
	final Webview1 webview;
	/** 保持用Cookie. */
	String cookies = "";
	/** 表示用TextViewへの参照. */
	TextView titleView;

	/**
	 * コンストラクタ.
	 *
	 * @param v
	 *            Webview1への参照
	 */
	AuthPageViewClient(final Webview1 v) {
		super();
		webview = v;
		titleView = webview.findViewById(R.id.textView1);
	}

	@Override
	public void onLoadResource(final WebView view, final String url) {
		// Keeps only the latest resource's cookie string, which may be null when no cookie is
		// stored for that URL.
		cookies = CookieManager.getInstance().getCookie(url);
	}

	@Override
	public void onPageFinished(final WebView view, final String url) {
		try {
			titleView.setText("");
			// Writes the last resource's cookies back under the finished page URL.
			CookieManager.getInstance().setCookie(url, cookies);

			// ページタイトルを保持
			webview.title = view.getTitle();
			System.out.println("[ptitle]  " + webview.title);

			// タイトルでOnload処理
			if (webview.title.indexOf("docomo") >= 0) {
				titleView.setText("【認証処理】\nしばらくお待ち下さい");
			} else if ((webview.title.indexOf("au ") >= 0) || (webview.title.indexOf("au ID") >= 0)
					|| (webview.title.indexOf("au one") >= 0) || (webview.title.indexOf("ログイン") >= 0)
					|| (webview.title.indexOf("パスワード") >= 0)) {
				titleView.setText("【認証処理】\n会員の方はログインをお願いします。　※初回起動時のみ");
			}
			// タイトルにUIDが含まれれば認証完了
			if (webview.title.indexOf("<uid>") >= 0 || webview.title.indexOf("<UID>") >= 0) {
				// This check runs after the prompt choice, so a login page title that carries the
				// marker still ends in the completion text and closes the screen.
				titleView.setText("【認証処理】\n完了");
				// このタイミングで呼び出し元にtitleを返す
				Intent intent = new Intent();
				intent.putExtra("webview", webview.title);
				webview.setResult(Activity.RESULT_OK, intent);
				System.out.println("webview終了");
				webview.finish();
			}
		} catch (Exception e) {
		}
	}
}
