package net.nend.android.internal.util;

/**
 * Stand-in for the nend SDK's error codes.
 */
public enum ErrorCode {
    ERR_HTTP_REQUEST
}
