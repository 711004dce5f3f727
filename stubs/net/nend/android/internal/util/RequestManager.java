package net.nend.android.internal.util;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the nend SDK's request manager: a real HTTP GET of the parser's url on its own
 * thread; the body goes to the parser, and its response (or null and the exception) reaches the
 * listener on the main thread.
 */
public final class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();

    private RequestManager() {
    }

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public <T> void execute(final Request<?> request, final ResponseListener<T> listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                T response = null;
                Exception error = null;
                try {
                    response = (T) request.parser.makeResponse(get(request.parser.getRequestUrl()));
                } catch (Exception e) {
                    Logger.error(ErrorCode.ERR_HTTP_REQUEST, e);
                    error = e;
                }
                final T result = response;
                final Exception exception = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResponse(result, exception);
                    }
                });
            }
        }).start();
    }

    private static byte[] get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
