/*
 * Reads a set of layout values from a Context once, in the constructor, and keeps them as final
 * fields, so an existing instance does not see later theme or configuration changes.
 */
package app.layout;

import android.content.Context;

import ud.k_2;

import z3.k1_2;

public final class ThemeAttributes {

    /**
     * Math.round of this value yields 5.
     */
    public static final int DEFAULT_SPACING = (int) Math.round(5.1000000000000005);

    public final boolean isEnabled;
    public final int startPadding;
    public final int endPadding;
    public final int verticalSpacing;
    public final float density;

    public ThemeAttributes(Context context) {
        boolean isEnabled = k_2.H(context, 2130969053, false);
        int startPadding = k1_2.T(context, 2130969052, 0);
        int endPadding = k1_2.T(context, 2130969051, 0);
        int verticalSpacing = k1_2.T(context, 2130968918, 0);
        // Density comes from the resources' display metrics and is not applied to the padding
        // values above.
        float density = context.getResources().getDisplayMetrics().density;

        this.isEnabled = isEnabled;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.verticalSpacing = verticalSpacing;
        this.density = density;
    }

}
