package net.nend.android.internal.util;

/**
 * Stand-in for the nend SDK's response listener: the response, or null and the exception.
 */
public interface ResponseListener<T> {
    void onResponse(T response, Exception e);
}
