/*
 * Turns a numeric ad error code into its fixed message. The message is never stored: each call to
 * getMessage or toString looks it up again through messageOf.
 */
package ads;

/** An ad error: its code and the message for that code. */
public final class AdError {
    public final int code;

    public AdError(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

    public final String getMessage() {
        return messageOf(code);
    }

    /**
     * Codes without a case, such as 0 or 1003, fall to "Internal error", while 1004 gives "Reached
     * cap".
     */
    public static String messageOf(int code) {
        switch (code) {
            case 2: return "No internet connection detected";
            case 3: return "Timeout";
            case 6: return "Invalid configuration";
            case 1001: return "No Fill";
            case 1002: return "Manager is not initialized or the ad type is disabled";
            case 1004: return "Reached cap";
            case 2001: return "Another full screen ad is already shown";
            case 2002: return "Ad is already displayed";
            case 2003: return "The app is paused";
            default: return "Internal error";
        }
    }

    @Override
    public final String toString() {
        return getMessage();
    }
}
