/*
 * Maps a native ad layout into thirteen slots: the NativeAdView root in slot 0, and twelve ids
 * from viewIds. Eleven of those views go to NativeAdBaseBinding. Slots 3, ad_content, and 12,
 * ad_label, are mapped but not kept. No variables are bound, so invalidateAll sets dirtyFlags to 1
 * and executeBindings only clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.garretra.playground.skins.R;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class NativeAdBinding extends NativeAdBaseBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags;

    public NativeAdBinding(View rootView) {
        // 13 is the root slot plus the twelve ids in the static block.
        this(rootView, mapBindings(null, rootView, 13, null, viewIds));
    }

    private NativeAdBinding(View rootView, Object[] bindings) {
        // Slots are passed in parameter order, not slot order: for example, slot 4 becomes icon,
        // slot 10 body, slot 2 mediaView and slot 0 nativeAdView.
        super(null, rootView, (TextView) bindings[6], (ShapeableImageView) bindings[4], (TextView) bindings[10],
                (MaterialButton) bindings[11], (TextView) bindings[5], (AppCompatImageView) bindings[1],
                (TextView) bindings[9], (RatingBar) bindings[7], (TextView) bindings[8],
                (NativeAdView) bindings[0], (View) bindings[2]);
        // All bits set until invalidateAll below writes 1.
        dirtyFlags = -1L;
        this.nativeAdView.setTag(null);
        // The tag lets the library find this binding from the root view.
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
        // Each value is the slot cast in the constructor: 1 is adChoices, 6 headline, 11
        // callToAction; slot 0, the NativeAdView, has no entry here.
        viewIds.put(R.id.ad_choices, 1);
        viewIds.put(R.id.ad_media, 2);
        viewIds.put(R.id.ad_content, 3);
        viewIds.put(R.id.ad_icon, 4);
        viewIds.put(R.id.ad_advertiser, 5);
        viewIds.put(R.id.ad_headline, 6);
        viewIds.put(R.id.ad_stars, 7);
        viewIds.put(R.id.ad_store, 8);
        viewIds.put(R.id.ad_price, 9);
        viewIds.put(R.id.ad_body, 10);
        viewIds.put(R.id.ad_call_to_action, 11);
        viewIds.put(R.id.ad_label, 12);
    }
}
