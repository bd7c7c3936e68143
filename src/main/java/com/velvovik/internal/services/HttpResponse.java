package com.velvovik.internal.services;

/** An HTTP answer: status code, body, or the error that stopped it. */
public final class HttpResponse {
    public final int code;
    public final String body;
    public final Throwable error;

    public HttpResponse(int code, String body, Throwable error) {
        this.code = code;
        this.body = body;
        this.error = error;
    }

    public final String getBody() {
        return body;
    }
}
