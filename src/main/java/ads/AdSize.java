/*
 * Describes a banner size in dp together with a mode. It converts the size to pixels through the
 * display density and maps any size onto one of four shared constants.
 */
package ads;

import android.content.Context;

/** A banner size in dp; mode 2 is adaptive (the width of the screen, the height fitted to it). */
public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50, 0);
    public static final AdSize LEADERBOARD = new AdSize(728, 90, 0);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250, 0);
    public static final AdSize ADAPTIVE = new AdSize(320, 50, 2);

    public final int width;
    public final int height;
    public final int mode;

    public AdSize(int width, int height, int mode) {
        this.width = width;
        this.height = height;
        this.mode = mode;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public final int getMode() {
        return mode;
    }

    /**
     * Rounds dp times density, so 320 dp at density 2.625 gives 840 pixels.
     */
    public final int getWidthPixels(Context context) {
        return Math.round(width * context.getResources().getDisplayMetrics().density);
    }

    public final int getHeightPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }

    /** The standard size this one stands for: adaptive sizes map to ADAPTIVE. */
    public final AdSize getBaseSize() {
        // Mode 2 wins over the numbers, so new AdSize(411, 64, 2) maps to ADAPTIVE. Because equals
        // also compares mode, (728, 90, 1) is not LEADERBOARD and falls to BANNER.
        if (mode == 2) return ADAPTIVE;
        if (equals(LEADERBOARD)) return LEADERBOARD;
        if (equals(MEDIUM_RECTANGLE)) return MEDIUM_RECTANGLE;
        return BANNER;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof AdSize)) return false;
        AdSize size = (AdSize) other;
        return size.width == width && size.height == height && size.mode == mode;
    }

    @Override
    public final int hashCode() {
        // Built from the same three fields as equals, so equal sizes hash alike.
        return (width * 31 + height) * 31 + mode;
    }

    @Override
    public final String toString() {
        // Mode is left out, so BANNER and ADAPTIVE both print 320x50.
        return width + "x" + height;
    }
}
