/*
 * Binds one AppCompatTextView to a ModPageTextModel: its text, its size in pixels, and a bold or
 * normal typeface. The constructor maps the root and the text view, then invalidateAll sets
 * dirtyFlags to 2 and requests a rebind. executeBindings swaps the flags to 0 under the lock,
 * reads the model once, and applies all three properties whenever either low bit was set.
 */
package app.binding;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.garretra.playground.skins.R;
import com.garretra.playground.skins.models.ModPageTextModel;

import text.TextBindingAdapters;

public final class ModPageTextBinding extends ModPageTextBaseBinding {
    public final AppCompatTextView text;
    public long dirtyFlags;

    public ModPageTextBinding(View rootView) {
        this(rootView, mapBindings(null, rootView, 2, null, null));
    }

    private ModPageTextBinding(View rootView, Object[] bindings) {
        super(rootView, null);
        dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.text = (AppCompatTextView) bindings[1];
        this.text.setTag(null);
        rootView.setTag(R.id.dataBinding, this);
        invalidateAll();

    }

    @Override
    public final void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }

        String text = null;
        ModPageTextModel model = this.model;
        // With no model, size stays 0 and bold stays false, so the view gets a 0px size and the
        // normal typeface.
        int size = 0;
        boolean bold = false;
        Typeface textStyle = null;
        // Bit 2 from invalidateAll passes this mask: 2 & 3 = 2.
        long dirtyMask = dirty & 3L;
        if (dirtyMask != 0L) {
            if (model != null) {
                bold = model.isBold();
                text = model.getText();
                size = model.getSize();
            }
            if (dirtyMask != 0L) {
                // Records which style branch ran (8 for bold, 4 for normal); these bits lie
                // outside mask 3, so the test below does not change.
                dirty |= bold ? 8L : 4L;
            }

            // Typeface.defaultFromStyle returns the shared default family in the chosen style.
            textStyle = Typeface.defaultFromStyle(bold ? Typeface.BOLD : Typeface.NORMAL);
        }
        // This gives the same result as dirtyMask: for dirty 2 with bold true, dirty becomes 10,
        // and 10 & 3 = 2.
        if ((dirty & 3L) != 0L) {
            TextBindingAdapters.setText(this.text, text);
            // COMPLEX_UNIT_PX treats getSize() as raw pixels, with no density scaling.
            this.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            this.text.setTypeface(textStyle);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();

    }
}
