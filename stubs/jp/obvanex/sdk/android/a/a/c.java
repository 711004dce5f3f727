package jp.obvanex.sdk.android.a.a;

/**
 * Stand-in: the callback told whether the system UI is visible.
 */
public interface c {
    void a(boolean visible);
}
