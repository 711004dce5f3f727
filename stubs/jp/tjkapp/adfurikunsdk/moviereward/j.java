package jp.tjkapp.adfurikunsdk.moviereward;

import android.util.Log;

/**
 * Stand-in for adfurikun's log helper: messages go to logcat.
 */
final class j {
    private j() {
    }

    static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    static void debug_w(String tag, String message) {
        Log.w(tag, message);
    }

    static void detail(String tag, String message) {
        Log.v(tag, message);
    }
}
