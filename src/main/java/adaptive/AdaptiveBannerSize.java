package adaptive;

import android.content.Context;

/** Adaptive banner height for a width in dp: 50dp per 320dp of width, between 50 and 90. */
public final class AdaptiveBannerSize {
    private AdaptiveBannerSize() {
    }

    public static int getHeight(Context context, int widthDp) {
        return Math.max(50, Math.min(90, Math.round(widthDp / 320f * 50f)));
    }
}
