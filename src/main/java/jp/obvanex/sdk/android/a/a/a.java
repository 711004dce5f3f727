/*
 * Abstract base whose static factory picks a subclass by platform level, returning e when SDK_INT
 * is at least 11 and d otherwise. Each instance holds the activity, the view, an int set to 6 and
 * a replaceable c callback.
 */
package jp.obvanex.sdk.android.a.a;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public abstract class a {
    private static c e = new b();

    protected c d;
    protected Activity a;
    protected View b;
    protected int c;

    protected a(Activity activity, View view) {
        // Every instance starts with the one shared static b instance until a(c) replaces it.
        this.d = e;
        this.a = activity;
        this.b = view;
        this.c = 6;
    }

    public static a a(Activity activity, View view) {
        if (Build.VERSION.SDK_INT >= 11) {
            return new e(activity, view);
        }
        return new d(activity, view);
    }

    public final void a(c callback) {
        this.d = callback;
    }

    public abstract void a();

    public abstract void b();

    public abstract void c();
}
