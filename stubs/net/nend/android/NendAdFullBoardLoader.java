package net.nend.android;

import android.content.Context;

/**
 * Stand-in for the nend full-board loader: no ad is requested; every load answers with a blank
 * board.
 */
public class NendAdFullBoardLoader {
    public enum FullBoardAdError {
        FAILED_AD_REQUEST, FAILED_DOWNLOAD_IMAGE, INVALID_AD_SPACES
    }

    public interface Callback {
        void onSuccess(NendAdFullBoard fullBoard);

        void onFailure(FullBoardAdError error);
    }

    public NendAdFullBoardLoader(Context context, int spotId, String apiKey) {
    }

    public void loadAd(Callback callback) {
        // Answers before loadAd returns; nend's loader calls back later.
        callback.onSuccess(new NendAdFullBoard());
    }
}
