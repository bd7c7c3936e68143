/*
 * Resets the given path with size × minimumSize and angles 180 and 90, then lines to (size ×
 * minimumSize, 0), since sin 90° is 1 and sin 0° is 0.
 */
package app.support;

import app.checks.Assertions;

public final class CirclePathCreator extends Assertions {
    public CirclePathCreator() {
        super((Object) null);
    }

    @Override
    public final void buildCornerPath(float size, float minimumSize, CornerPath path) {
        path.reset(size * minimumSize, 180.0f, 90.0f);
        double sin = Math.sin(Math.toRadians(90.0d)) * ((double) minimumSize);
        double sin2 = Math.sin(Math.toRadians(0.0d)) * ((double) minimumSize);
        float f = size;
        path.lineTo((float) (sin * ((double) f)), (float) (sin2 * ((double) f)));
    }
}
