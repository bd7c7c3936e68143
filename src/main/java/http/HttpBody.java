package http;

import java.nio.charset.StandardCharsets;

/**
 * A request body: its media type and its bytes.
 */
public final class HttpBody {

    public final String contentType;
    public final byte[] content;

    private HttpBody(String contentType, byte[] content) {
        this.contentType = contentType;
        this.content = content;
    }

    /**
     * A null media type means JSON.
     */
    public static HttpBody create(String contentType, String content) {
        return new HttpBody(contentType != null ? contentType : "application/json; charset=utf-8",
                content.getBytes(StandardCharsets.UTF_8));
    }
}
