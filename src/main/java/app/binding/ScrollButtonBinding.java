/*
 * Binds a ScrollView root holding one MaterialButton, found through R.id.info_button, and passes
 * it up as ButtonBaseBinding.button. No variables are bound: invalidateAll sets dirtyFlags to 1
 * and requests a rebind, and executeBindings only resets the flags to 0.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.garretra.playground.skins.R;
import com.google.android.material.button.MaterialButton;

public final class ScrollButtonBinding extends ButtonBaseBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags;

    public ScrollButtonBinding(View rootView) {
        // Two slots: 0 is the ScrollView root and 1 is the button.
        this(rootView, mapBindings(null, rootView, 2, null, viewIds));
    }

    private ScrollButtonBinding(View rootView, Object[] bindings) {
        super(null, rootView, (MaterialButton) bindings[1]);
        // All bits set; invalidateAll at the end of the constructor replaces this with 1.
        dirtyFlags = -1L;
        ((ScrollView) bindings[0]).setTag(null);
        rootView.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True from the constructor's invalidateAll until the first executeBindings runs.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    static {
        viewIds.put(R.id.info_button, 1);
    }
}
