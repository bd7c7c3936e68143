/*
 * Binds a ConstraintLayout root that holds a RecyclerView, a MaterialButton and an
 * AppCompatImageView. The constructor maps the views into slots through the viewIds table, passes
 * them to RecyclerBaseBinding and then calls invalidateAll. No model is bound, so executeBindings
 * only clears dirtyFlags, and hasPendingBindings stays true from invalidateAll until that pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garretra.playground.skins.R;
import com.google.android.material.button.MaterialButton;

public final class ConstraintRecyclerBinding extends RecyclerBaseBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags;

    public ConstraintRecyclerBinding(View rootView) {
        // mapBindings fills four slots: slot 0 is the root and slots 1 to 3 come from the ids in
        // the static block.
        this(rootView, mapBindings(null, rootView, 4, null, viewIds));
    }

    private ConstraintRecyclerBinding(View rootView, Object[] bindings) {
        // The slots go to the parent in a different order from their numbers: slot 3, the arrow,
        // becomes image; slot 2 becomes button; slot 1 becomes list.
        super(null, rootView, (AppCompatImageView) bindings[3], (MaterialButton) bindings[2], (RecyclerView) bindings[1]);
        dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Tagging the root with this binding lets the data binding library find it again from the
        // view.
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
        viewIds.put(R.id.mod_button, 2);
        viewIds.put(R.id.arrow, 3);
    }
}
