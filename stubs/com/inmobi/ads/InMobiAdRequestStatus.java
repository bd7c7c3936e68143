// Stand-in for the InMobi SDK's request status: a status code and its message.
package com.inmobi.ads;

public final class InMobiAdRequestStatus {

    public enum StatusCode {
        NO_ERROR, NO_FILL, NETWORK_UNREACHABLE, REQUEST_TIMED_OUT, SERVER_ERROR, INTERNAL_ERROR,
        REQUEST_PENDING, AD_ACTIVE, EARLY_REFRESH_REQUEST, REQUEST_INVALID, MISSING_REQUIRED_DEPENDENCIES,
        CONFIGURATION_ERROR, MONETIZATION_DISABLED
    }

    private final StatusCode statusCode;
    private String message;

    public InMobiAdRequestStatus(StatusCode statusCode) {
        this.statusCode = statusCode;
        this.message = statusCode.name();
    }

    public InMobiAdRequestStatus setCustomMessage(String message) {
        this.message = message;
        return this;
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
