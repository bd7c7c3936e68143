/*
 * Binds one AppCompatImageView to the reference string of a ModPageImageModel. The constructor
 * maps two slots, the root and the image, then invalidateAll sets dirtyFlags to 2 and requests a
 * rebind. executeBindings takes and clears the flags under the lock, and it passes the reference
 * to ImageBindingAdapters when either of the two low bits is set.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.garretra.playground.skins.R;
import com.garretra.playground.skins.models.ModPageImageModel;

import image.ImageBindingAdapters;

public final class ModPageImageBinding extends ModPageImageBaseBinding {
    public final AppCompatImageView image;
    public long dirtyFlags;

    public ModPageImageBinding(View rootView) {
        this(rootView, mapBindings(null, rootView, 2, null, null));
    }

    private ModPageImageBinding(View rootView, Object[] bindings) {
        super(rootView, null);
        // -1 marks everything dirty until invalidateAll, at the end of the constructor, writes 2.
        dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.image = (AppCompatImageView) bindings[1];
        this.image.setTag(null);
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

        String reference = null;
        // Read once after the lock, so a model assigned during a pass is picked up on a later
        // pass.
        ModPageImageModel model = this.model;
        // Bit 2 from invalidateAll passes this mask: 2 & 3 = 2; a pass with neither low bit set
        // skips the load.
        long dirtyMask = dirty & 3L;
        if (dirtyMask != 0L) {
            if (model != null) {
                reference = model.getReference();
            }
        }
        if (dirtyMask != 0L) {
            // A null model still reaches loadImage, with a null reference.
            ImageBindingAdapters.loadImage(this.image, reference);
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
