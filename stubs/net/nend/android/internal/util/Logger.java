package net.nend.android.internal.util;

import android.util.Log;

/**
 * Stand-in for the nend SDK's logger: errors go to logcat.
 */
public final class Logger {
    private Logger() {
    }

    public static void error(ErrorCode code, Throwable t) {
        Log.e("nend_SDK", code.name(), t);
    }
}
