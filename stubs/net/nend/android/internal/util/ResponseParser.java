package net.nend.android.internal.util;

/**
 * Stand-in for the nend SDK's request parser: names the url to fetch and turns the body into a
 * response.
 */
public interface ResponseParser {
    String getRequestUrl();

    Object makeResponse(byte[] response);
}
