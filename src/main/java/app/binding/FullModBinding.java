/*
 * Binds the full mod screen: a ScrollView root with a LinearLayoutCompat, an image, a download
 * button and an included big native ad layout. The constructor maps six slots, registers the ad
 * binding as contained and calls invalidateAll, which invalidates the ad binding too.
 * executeBindings loads the model's first image when dirty holds 2 or 4, and then runs the ad
 * binding. Because of that order, the ad layout is bound after this one on each pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.garretra.playground.skins.R;
import com.google.android.material.button.MaterialButton;
import com.garretra.playground.skins.models.FullModModel;

import java.util.List;

import image.ImageBindingAdapters;

public final class FullModBinding extends FullModBaseBinding {
    /**
     * Describes the include: slot 1, the LinearLayoutCompat, contains view_native_ad_big, and its
     * binding is placed in slot 3.
     */
    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    public FullModBinding(View rootView) {
        // Because both tables are passed, slot 3 receives the included NativeAdBaseBinding rather
        // than a plain view.
        this(rootView, mapBindings(null, rootView, 6, includes, viewIds));
    }

    private FullModBinding(View rootView, Object[] bindings) {
        super(null, rootView, (MaterialButton) bindings[4], (AppCompatImageView) bindings[2], (NativeAdBaseBinding) bindings[3]);
        dirtyFlags = -1L;
        this.image.setTag(null);
        ((ScrollView) bindings[0]).setTag(null);
        ((LinearLayoutCompat) bindings[1]).setTag(null);
        if (this.adBinding != null) {
            // Registers the ad binding as a child of this binding; this is skipped when slot 3
            // holds no binding.
            setContainedBinding(this.adBinding);
        }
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
        List<String> images = null;
        // The field is read once, after the lock is released, so the whole pass uses the same
        // model.
        FullModModel model = this.model;
        // Bit 4 from invalidateAll falls inside mask 6, so the first pass after invalidateAll loads
        // the image: 4 & 6 = 4.
        long dirtyMask = dirty & 6L;
        if (dirtyMask != 0L && model != null) {
            images = model.getImages();
        }
        // A null model or list gives a null path; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        String image = images != null ? images.get(0) : null;
        if (dirtyMask != 0L) {
            ImageBindingAdapters.loadImage(this.image, image);
        }
        // Runs even when dirtyMask is 0, so the ad binding gets its own pass every time this
        // method runs.
        executeBindingsOn(this.adBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included ad binding counts as pending for this binding as well.
        if (this.adBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        // Calls the same reset on the included binding before requestRebind.
        this.adBinding.invalidateAll();
        requestRebind();
    }

    static {
        includes = new ViewDataBinding.IncludedLayouts(6);
        viewIds = new SparseIntArray();
        includes.layouts[1] = new String[]{"view_native_ad_big"};
        includes.indexes[1] = new int[]{3};
        includes.layoutIds[1] = new int[]{R.layout.view_native_ad_big};
        // Slots 4 and 5 are found by id; slot 5, the text view, is mapped but not kept in a field.
        viewIds.put(R.id.download_button, 4);
        viewIds.put(R.id.full_mod_text, 5);
    }
}
