/*
 * Holds the shareable settings of a shape drawable as a Drawable.ConstantState: shape model and
 * appearance, tints and tint mode, insets, scale, alpha, offsets, elevation, padding and paint
 * style. The copy constructor takes every field from another state and shares object references,
 * except insets, which get a new Rect so later inset edits stay separate. newDrawable wraps this
 * same state in a ShapeBackground flagged as created from state, so drawables made from one state
 * share its values.
 */
package app.support;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import app.layout.ThemeAttributes;

public class ShapeState extends Drawable.ConstantState {
    public ShapeModel shapeModel;
    public ThemeAttributes shapeAppearance;
    public float shadowRadius;
    public ColorStateList fillTint = null;
    public ColorStateList strokeTint = null;
    public ColorStateList rippleTint = null;
    public ColorStateList iconTint = null;
    public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    public Rect insets = null;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public int alpha = 255;
    public float offsetX = 0.0f;
    public float offsetY = 0.0f;
    public float elevation = 0.0f;
    public int paddingLeft = 0;
    public int paddingTop = 0;
    public int paddingRight = 0;
    public int paddingBottom = 0;
    public boolean mutated = false;
    public Paint.Style paintStyle = Paint.Style.FILL_AND_STROKE;

    public ShapeState(ShapeModel model) {
        this.shapeModel = model;
        this.shapeAppearance = null;
    }

    public ShapeState(ShapeState other) {
        // shapeModel and the tint lists are shared with other, so mutating them affects both
        // states.
        this.shapeModel = other.shapeModel;
        this.shapeAppearance = other.shapeAppearance;
        this.shadowRadius = other.shadowRadius;
        this.fillTint = other.fillTint;
        this.strokeTint = other.strokeTint;
        this.tintMode = other.tintMode;
        this.iconTint = other.iconTint;
        this.alpha = other.alpha;
        this.scaleX = other.scaleX;
        this.paddingRight = other.paddingRight;
        this.paddingLeft = other.paddingLeft;
        this.mutated = other.mutated;
        this.scaleY = other.scaleY;
        this.offsetX = other.offsetX;
        this.offsetY = other.offsetY;
        this.elevation = other.elevation;
        this.paddingTop = other.paddingTop;
        this.paddingBottom = other.paddingBottom;
        this.rippleTint = other.rippleTint;
        this.paintStyle = other.paintStyle;
        if (other.insets != null) {
            this.insets = new Rect(other.insets);
        }
    }

    @Override
    public final int getChangingConfigurations() {
        // Returning 0 declares no configuration kinds on which this state depends.
        return 0;
    }

    @Override
    public Drawable newDrawable() {
        ShapeBackground drawable = new ShapeBackground(this);
        drawable.createdFromState = true;
        return drawable;
    }
}
