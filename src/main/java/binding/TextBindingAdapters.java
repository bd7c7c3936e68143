package binding;

/** Counts the SDK's full-screen ads on screen (shown and not yet closed). */
public final class TextBindingAdapters {
    private static int count;

    private TextBindingAdapters() {
    }

    public static int activitiesCount() {
        return count;
    }

    public static void onFullScreenShown() {
        count++;
    }

    public static void onFullScreenClosed() {
        if (count > 0) count--;
    }
}
