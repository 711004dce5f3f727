/*
 * Click handler for the trial choice: returns RESULT_OK with the "taiken" extra set to true, then
 * closes the Webview1 screen.
 */
package jp.ralnoren.PalaceinEngland;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** 体験版選択(クリックリスナー). */
final class TrialResultClickListener implements View.OnClickListener {
	/** Webview1への参照. */
	final Webview1 webview;

	/**
	 * コンストラクタ.
	 *
	 * @param inBaseView
	 *            呼び出し元Activity
	 */
	TrialResultClickListener(final Webview1 inBaseView) {
		webview = inBaseView;
	}

	/** 呼び出し元に対し体験版の結果を返す. */
	@Override
	public final void onClick(final View v) {
		Intent intent = new Intent();
		// This lets the caller tell this result apart from a finished login, which carries the
		// "webview" title extra instead.
		intent.putExtra("taiken", true);
		webview.setResult(Activity.RESULT_OK, intent);
		webview.finish();
	}
}
