package com.velvovik.mediation;

public final class MissingValueException extends Exception {

    // Kinds 1, 4 and 6 carry the message as is; any other kind treats it as a missing key
    public MissingValueException(String s, int kind) {
        // The config getters pass kind 0, so "banner_id" becomes "ID not found with key
        // banner_id".
        super(kind == 1 || kind == 4 || kind == 6 ? s : "ID not found with key ".concat(s));
    }

    public MissingValueException(String msg, Exception e) {
        super(msg, e);
    }

    public MissingValueException(IllegalAccessException e, int kind) {
        // Kind 3 uses the fixed text. Other kinds use e.toString(), or no message when e is null.
        super(kind == 3
                ? "Cannot obtain the delegate of a non-accessible property. Use \"isAccessible = true\" to make the property accessible"
                : (e == null ? null : e.toString()), e);
    }
}
