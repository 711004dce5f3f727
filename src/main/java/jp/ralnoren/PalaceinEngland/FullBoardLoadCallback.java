/*
 * Records the result of a nend full-board ad load on the engine. On success it stores the ad and
 * marks it loaded. On failure it clears the loaded flag and branches on the error kind, and each
 * branch only logs.
 */
package jp.ralnoren.PalaceinEngland;

import net.nend.android.NendAdFullBoard;
import net.nend.android.NendAdFullBoardLoader;

final class FullBoardLoadCallback implements NendAdFullBoardLoader.Callback {
	final PalaceinEngland engine;

	FullBoardLoadCallback(PalaceinEngland engine) {
		this.engine = engine;
	}

	@Override
	public final void onSuccess(NendAdFullBoard fullBoard) {
		//広告のダウンロード成功時の処理
		engine.fullBoardAd = fullBoard;
		engine.fullBoardLoaded = true;
		PalaceinEngland.logDebug();
	}

	@Override
	public final void onFailure(NendAdFullBoardLoader.FullBoardAdError error) {
		// Cleared first, so a failed reload reports not loaded even though fullBoardAd still holds
		// any ad from an earlier success.
		engine.fullBoardLoaded = false;
		//広告のダウンロード失敗時の処理
		switch (error) {
		case FAILED_AD_REQUEST:
			//広告のリクエストに失敗
			PalaceinEngland.logDebug();
			break;
		case FAILED_DOWNLOAD_IMAGE:
			//広告画像のダウンロードに失敗
			PalaceinEngland.logDebug();
			break;
		case INVALID_AD_SPACES:
			//広告枠IDが不正
			PalaceinEngland.logDebug();
			break;
		default:
			break;
		}
	}
}
