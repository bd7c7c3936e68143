package errors;

/** An ad format that a network adapter does not serve. */
public final class UnsupportedTypeException extends Exception {
    public UnsupportedTypeException() {
        super("Format not supported");
    }
}
