package com.velvovik.internal.content;

/** Counts the SDK's full-screen ads on screen (shown and not yet closed). */
public final class FullScreenAdCounter {
    private static int count;

    private FullScreenAdCounter() {
    }

    public static int shownCount() {
        return count;
    }

    public static void onFullScreenShown() {
        count++;
    }

    public static void onFullScreenClosed() {
        if (count > 0) count--;
    }
}
