/*
 * Binds a ConstraintLayout root holding one RecyclerView and passes the list to
 * ModsListBaseBinding. No variables are bound, so executeBindings only clears dirtyFlags. The
 * invalidateAll call in the constructor sets the flags to 1, so hasPendingBindings reports true
 * until the first pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.garretra.playground.skins.R;

public final class ModsListBinding extends ModsListBaseBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags;

    public ModsListBinding(View rootView) {
        // Two slots: 0 is the root, and 1 is the RecyclerView found through R.id.recycler in
        // viewIds.
        this(rootView, mapBindings(null, rootView, 2, null, viewIds));
    }

    private ModsListBinding(View rootView, Object[] bindings) {
        super(null, rootView, (RecyclerView) bindings[1]);
        dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Tagging the root with this binding lets the library look the binding up from the view.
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
        viewIds.put(R.id.recycler, 1);
    }
}
