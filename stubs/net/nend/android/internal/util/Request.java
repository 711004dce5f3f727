package net.nend.android.internal.util;

/**
 * Stand-in for the nend SDK's request: the parser that names the url and reads the body.
 */
public class Request<T extends ResponseParser> {
    final T parser;

    public Request(T parser) {
        this.parser = parser;
    }
}
