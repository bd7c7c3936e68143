/*
 * Holds the views of a native ad layout as final fields, with the NativeAdView as the container.
 * setVariable and onFieldChange refuse everything, so the binding only holds views; nothing here
 * writes ad content into them. inflate builds a binding for view_native_ad through
 * DataBindingUtil. FullModBinding includes view_native_ad_big instead and receives that binding
 * typed as this class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garretra.playground.skins.R;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class NativeAdBaseBinding extends ViewDataBinding {
    public final TextView headline;
    public final ShapeableImageView icon;
    public final TextView body;
    public final MaterialButton callToAction;
    public final TextView advertiser;
    public final AppCompatImageView adChoices;
    public final TextView price;
    public final RatingBar ratingBar;
    public final TextView store;
    /**
     * The NativeAdView container that wraps the other views.
     */
    public final NativeAdView nativeAdView;
    /**
     * Typed as a plain View, so callers cast it if they need a specific media type.
     */
    public final View mediaView;

    /**
     * Each parameter is stored unchanged in the field with the same name.
     */
    public NativeAdBaseBinding(Object bindingComponent, View root, TextView headline, ShapeableImageView icon, TextView body,
                               MaterialButton callToAction, TextView advertiser, AppCompatImageView adChoices,
                               TextView price, RatingBar ratingBar, TextView store, NativeAdView nativeAdView,
                               View mediaView) {
        super(bindingComponent, root, 0);
        this.headline = headline;
        this.icon = icon;
        this.body = body;
        this.callToAction = callToAction;
        this.advertiser = advertiser;
        this.adChoices = adChoices;
        this.price = price;
        this.ratingBar = ratingBar;
        this.store = store;
        this.nativeAdView = nativeAdView;
        this.mediaView = mediaView;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Always inflates view_native_ad, never the big variant that FullModBinding includes.
     */
    public static NativeAdBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.view_native_ad, parent, attachToParent);
    }
}
