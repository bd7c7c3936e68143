/*
 * Wraps a loaded Vungle NativeAd as mediation NativeContent. The constructor copies the text,
 * rating and icon assets into the inherited fields and turns empty strings into null. prepareView
 * later binds the ad to a NativeAdContainerView's media, icon, ad-choices and clickable views.
 * release unregisters those views and clears nativeAd, after which prepareView throws
 * UnsupportedOperationException, so binding has to happen before release.
 */
package com.velvovik.adapters.vungle;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvovik.mediation.NativeContent;
import com.velvovik.sdk.nativead.NativeAdContainerView;
import com.vungle.ads.NativeAd;

import java.util.ArrayList;

import com.vungle.ads.internal.ui.view.MediaView;

import kotlin.math.MathKt;

/**
 * Wraps a NativeAd ad as NativeContent. Text assets are copied once, at construction.
 */
public final class VungleNativeAd extends NativeContent {

    /**
     * Cleared by release; prepareView checks it so that a released ad cannot be bound.
     */
    public NativeAd nativeAd;

    public VungleNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;

        String title = nativeAd.getAdTitle();
        this.title = title.isEmpty() ? null : title;

        String body = nativeAd.getAdBodyText();
        this.body = body.isEmpty() ? null : body;

        String cta = nativeAd.getAdCallToActionText();
        this.callToAction = cta.isEmpty() ? null : cta;

        this.starRating = nativeAd.getAdStarRating();

        String advertiser = nativeAd.getAdSponsoredText();
        this.advertiser = advertiser.isEmpty() ? null : advertiser;

        String iconUri = nativeAd.getAppIcon();
        // An empty icon string leaves iconUri null instead of producing a Uri parsed from an empty
        // string.
        this.iconUri = (iconUri.isEmpty()) ? null : Uri.parse(iconUri);
        this.defaultSize = 0;
    }

    @Nullable
    @Override
    public View createAdChoicesView(@NonNull Context context) {
        FrameLayout layout = new FrameLayout(context);
        // The ad-choices container is a square of 20 density-independent pixels, for example 40 by
        // 40 pixels at density 2.0.
        int size = MathKt.roundToInt(context.getResources()
                .getDisplayMetrics().density * 20f);
        layout.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        return layout;
    }

    @Nullable
    @Override
    public View createMediaView(@NonNull Context context) {
        return new MediaView(context);
    }

    @Override
    public void release() {
        // The field is read once and then nulled, so a second release finds null and skips
        // unregisterView.
        NativeAd ad = nativeAd;
        if (ad != null) {
            ad.unregisterView();
        }
        nativeAd = null;
    }

    @Override
    public void prepareView(@NonNull NativeAdContainerView view) {
        NativeAd ad = nativeAd;
        if (ad == null) {
            throw new UnsupportedOperationException();
        }
        // An ad that can no longer play is rejected with IllegalStateException before any view is
        // touched.
        if (!ad.canPlayAd()) {
            throw new IllegalStateException();
        }

        ViewGroup mediaSlot = view.getMediaView();
        // Reuses a MediaView already sitting at index 0 of the media slot. Otherwise a new,
        // unattached one is created.
        View child = mediaSlot != null ? mediaSlot.getChildAt(0) : null;
        MediaView mediaView = child instanceof MediaView ? (MediaView) child : null;
        if (mediaView == null) {
            mediaView = new MediaView(view.getContext());
        }

        ArrayList<View> clickableViews = view.getClickableViews();
        // The media view is added to the list from getClickableViews, and that same list is passed
        // to registerViewForInteraction, so clicks on the media count as ad clicks.
        clickableViews.add(mediaView);

        ViewGroup adChoicesView = view.getAdChoicesView();
        child = adChoicesView != null ? adChoicesView.getChildAt(0) : null;
        FrameLayout adChoices = child instanceof FrameLayout ? (FrameLayout) child : null;

        // When the ad-choices slot has no FrameLayout as its first child, the whole container view
        // is passed in its place.
        ad.registerViewForInteraction(adChoices != null ? adChoices : view,
                mediaView,
                view.getIconView(),
                clickableViews);

    }
}
