package jp.obvanex.sdk.android.a.a;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Stand-in: the system UI below API 11, where hiding it means a full-screen window.
 */
final class d extends a {
    d(Activity activity, View view) {
        super(activity, view);
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
        this.a.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.d.a(false);
    }

    @Override
    public void c() {
        this.a.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.d.a(true);
    }
}
