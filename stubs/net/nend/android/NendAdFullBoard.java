package net.nend.android;

import android.app.Activity;

/**
 * Stand-in for a loaded nend full-board ad: a blank board that shows nothing.
 */
public class NendAdFullBoard {
    public void show(Activity activity) {
    }
}
