/*
 * Sends one HTTP request through HttpURLConnection and turns its outcome into an HttpResponse. The
 * caller sets the URL, and a body for a POST, before calling execute or executeAsync. executeAsync
 * runs execute on a new thread and passes the result on through SdkBase.post. Any exception, from
 * a bad URL to a timeout, becomes a response with code 0 that carries the exception, so callers
 * branch on the code instead of catching.
 */
package http;

import com.velvovik.internal.services.HttpResponse;
import com.velvovik.sdk.base.SdkBase;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

/**
 * One HTTP request: a POST when it has a body, else a GET.
 */
public final class HttpRequestBuilder {

    private String url;
    private HttpBody body;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setBody(HttpBody body) {
        this.body = body;
    }

    /**
     * Runs the request on a thread of its own and hands the response to the listener on the main
     * thread.
     */
    public void executeAsync(int timeoutMillis, String threadName, Consumer<HttpResponse> listener) {
        new Thread(() -> {
            HttpResponse response = execute(timeoutMillis);
            SdkBase.post(() -> listener.accept(response));
        }, threadName).start();
    }

    /**
     * Runs the request on the calling thread; a failure comes back as the response's error.
     */
    public HttpResponse execute(int timeoutMillis) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // The same limit applies to connecting and to each read on its own, so a slow server
            // can take longer than timeoutMillis in total.
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", body.contentType);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.content);
                }
            }
            int code = connection.getResponseCode();
            // From code 400 up, the body comes on the error stream, which can be null; in that
            // case text stays null.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            String text = null;
            if (in != null) {
                try (InputStream stream = in) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = stream.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
                    text = bytes.toString(StandardCharsets.UTF_8.name());
                }
            }
            // An empty body is reported as null, the same as a missing one.
            return new HttpResponse(code, text != null && !text.isEmpty() ? text : null, null);
        } catch (Exception e) {
            return new HttpResponse(0, null, e);
        } finally {
            // Runs on success and failure alike, but only once a connection was opened.
            if (connection != null) connection.disconnect();
        }
    }
}
