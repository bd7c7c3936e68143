package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.g_2;

import com.google.android.material.button.MaterialButton;
import com.garretra.playground.skins.models.FullModModel;

import java.util.List;

import image.ImageBindingAdapters;

public final class FullModBinding extends FullModBaseBinding {
    public static final androidx.appcompat.app.d_2 includes;
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    public FullModBinding(View rootView) {
        // Six slots, indexes 0 to 5, all read by the constructor below.
        this(rootView, g_2.c1(rootView, 6, includes, viewIds));
    }

    private FullModBinding(View rootView, Object[] bindings) {
        super(null, rootView, (MaterialButton) bindings[4], (AppCompatImageView) bindings[2], (NativeAdBaseBinding) bindings[3]);
        dirtyFlags = -1L;
        // mapped view that is not kept in a field
        AppCompatTextView unboundText = (AppCompatTextView) bindings[5];
        this.image.setTag(null);
        ((ScrollView) bindings[0]).setTag(null);
        ((LinearLayoutCompat) bindings[1]).setTag(null);
        if (this.adBinding != null) {
            // Stores this binding in the included one; skipped when the include is absent.
            this.adBinding.E = this;
        }
        rootView.setTag(2131362095, this);
        a1();
    }

    @Override
    public final void W0() {
        long dirty;
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }
        List<String> images = null;
        FullModModel model = this.model;
        // Bit 4 from a1 falls inside mask 6, so the first pass after a1 loads the image: 4 & 6 =
        // 4.
        long dirtyMask = dirty & 6L;
        if (dirtyMask != 0L && model != null) {
            images = model.getImages();
        }
        // Only the first image is shown; a non-null list must hold at least one entry or get(0)
        // throws.
        String image = images != null ? images.get(0) : null;
        if (dirtyMask != 0L) {
            // A null model or null list still reaches loadImage, with null.
            ImageBindingAdapters.loadImage(this.image, image);
        }
        // The included ad binding is run on every pass, whether or not this binding's own bits
        // were set.
        this.adBinding.X0();
    }

    @Override
    public final boolean Z0() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending changes in the included ad binding count as pending here too.
        if (this.adBinding.Z0()) {
            return true;
        }
        return false;
    }

    @Override
    public final void a1() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        // Calls the same reset on the included binding before d1.
        this.adBinding.a1();
        d1();
    }

    static {
        includes = new androidx.appcompat.app.d_2();
        viewIds = new SparseIntArray();
        ((String[][]) includes.d)[1] = new String[]{"view_native_ad_big"};
        ((int[][]) includes.e)[1] = new int[]{3};
        ((int[][]) includes.f)[1] = new int[]{2131558651};
        // Slot 4 is the button; slot 5 is the text view kept only as a local.
        viewIds.put(2131362010, 4);
        viewIds.put(2131362103, 5);
    }
}
