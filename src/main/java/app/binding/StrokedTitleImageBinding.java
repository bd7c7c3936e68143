/*
 * Binds a FullModModel to a StrokedTextView title and an AppCompatImageView that shows the model's
 * first image. The constructor maps the root, image and title, then invalidateAll marks the
 * binding dirty. executeBindings clears the flags under the lock, reads the model once, and sends
 * the image path and title to the image and text adapters when either low flag bit is set.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.garretra.playground.skins.R;
import com.garretra.playground.skins.models.FullModModel;
import com.garretra.playground.skins.ui.views.StrokedTextView;

import java.util.List;

import image.ImageBindingAdapters;
import text.TextBindingAdapters;

public final class StrokedTitleImageBinding extends FullModModelBaseBinding {
    public final StrokedTextView title;
    public final AppCompatImageView image;
    public long dirtyFlags;

    public StrokedTitleImageBinding(View rootView) {
        this(rootView, mapBindings(null, rootView, 3, null, null));
    }

    private StrokedTitleImageBinding(View rootView, Object[] bindings) {
        super(rootView, null);
        dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Slot 1 is the image and slot 2 is the title; slot 0 is the root.
        this.image = (AppCompatImageView) bindings[1];
        this.image.setTag(null);
        this.title = (StrokedTextView) bindings[2];
        this.title.setTag(null);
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

        String title = null;
        List<String> images = null;
        String image = null;
        // Read once, after the lock is released, so one pass works on a single model.
        FullModModel model = this.model;
        // invalidateAll sets bit 2, so the first pass always binds: 2 & 3 = 2.
        long dirtyMask = dirty & 3L;
        if (dirtyMask != 0L) {
            if (model != null) {
                images = model.getImages();
                title = model.getTitle();
            }
            if (images != null) {
                // Only the first path is used; an empty list makes get(0) throw
                // IndexOutOfBoundsException.
                image = images.get(0);
            }
        }
        if (dirtyMask != 0L) {
            // Both adapters run even with a null model, and each receives null.
            ImageBindingAdapters.loadImage(this.image, image);
            TextBindingAdapters.setText(this.title, title);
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
