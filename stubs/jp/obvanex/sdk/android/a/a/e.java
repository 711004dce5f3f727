package jp.obvanex.sdk.android.a.a;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in: the system UI from API 11, hidden through the view's system UI flags; the view tells
 * each change, and the callback hears whether the UI is visible.
 */
final class e extends a {
    e(Activity activity, View view) {
        super(activity, view);
    }

    @Override
    public void a() {
        this.b.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                e.this.d.a((visibility & e.this.c) == 0);
            }
        });
    }

    @Override
    public void b() {
        this.b.setSystemUiVisibility(this.c);
    }

    @Override
    public void c() {
        this.b.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
