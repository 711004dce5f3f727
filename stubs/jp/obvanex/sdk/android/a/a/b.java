package jp.obvanex.sdk.android.a.a;

/**
 * Stand-in: the shared default callback, which does nothing.
 */
final class b implements c {
    @Override
    public void a(boolean visible) {
    }
}
