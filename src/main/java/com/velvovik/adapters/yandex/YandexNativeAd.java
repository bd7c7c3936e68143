/*
 * Wraps a loaded Yandex native ad as NativeContent. The constructor copies the text assets, turns
 * the icon and image bitmaps into drawables, and works out video presence, aspect ratio and
 * default size. prepareView binds the ad to a NativeAdContainerView through a NativeAdViewBinder,
 * using the MediaView and feedback ImageView it finds as first children of the container's slots.
 * Those are the kinds of view that createMediaView and createAdChoicesView return. release clears
 * the event listener and the ad, after which prepareView throws UnsupportedOperationException.
 */
package com.velvovik.adapters.yandex;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvovik.mediation.NativeContent;
import com.velvovik.sdk.nativead.NativeAdContainerView;
import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdAssets;
import com.yandex.mobile.ads.nativeads.NativeAdException;
import com.yandex.mobile.ads.nativeads.NativeAdImage;
import com.yandex.mobile.ads.nativeads.NativeAdMedia;
import com.yandex.mobile.ads.nativeads.NativeAdView;
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder;

import java.util.Objects;

import kotlin.math.MathKt;

public final class YandexNativeAd extends NativeContent {

    public YandexNativeAd(NativeAd ad, Context context) {
        nativeAd = ad;
        NativeAdAssets assets = ad.getAdAssets();
        title = assets.getTitle();
        advertiser = assets.getSponsored();
        domain = assets.getDomain();
        adLabel = assets.getAge();
        callToAction = assets.getCallToAction();
        price = assets.getPrice();
        String body = assets.getWarning();
        // A warning, when present, is shown in place of the body text; prepareView uses this to
        // decide whether the body view is bound as warning or body.
        this.body = body != null ? body : assets.getBody();

        NativeAdImage icon = assets.getIcon();
        if (icon != null) {
            this.icon = new BitmapDrawable(context.getResources(), icon.getBitmap());
        }
        NativeAdImage image = assets.getImage();
        if (image != null) {
            this.image = new BitmapDrawable(context.getResources(), image.getBitmap());
        }
        NativeAdMedia media = assets.getMedia();
        if (media != null) {
            hasVideo = true;
            aspectRatio = media.getAspectRatio();
            // The video default size is derived from a width of 300; for example, an aspect ratio
            // of 1.5 gives round(300 / 1.5) = 200.
            defaultSize = MathKt.roundToInt(300f / aspectRatio);
        } else {
            defaultSize = 0;
            hasVideo = false;
            Drawable imageDrawable = this.image;
            if (imageDrawable != null) {
                // Without media, the ratio comes from the image's intrinsic size, for example 600
                // by 300 gives 2.0; with no image, aspectRatio is left unchanged.
                aspectRatio = (float) imageDrawable.getIntrinsicWidth() / imageDrawable.getIntrinsicHeight();
            }
        }
        Float rating = assets.getRating();
        // The Float rating is widened to Double, and a missing rating stays null.
        this.starRating = rating != null ? Double.valueOf(rating) : null;
        reviewCount = assets.getReviewCount();
    }

    public NativeAd nativeAd;

    @Nullable
    @Override
    public View createAdChoicesView(@NonNull Context context) {
        NativeAd ad = this.nativeAd;
        if (ad != null) {
            NativeAdAssets assets = ad.getAdAssets();
            // No feedback view is offered when the ad has been released, has no assets, or reports
            // feedback as unavailable.
            if (assets == null || !assets.isFeedbackAvailable()) {
                return null;
            }
            ImageView view = new ImageView(context);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            float density = context.getResources().getDisplayMetrics().density;
            // The view is 15 by 20 density-independent pixels, for example 45 by 60 pixels at
            // density 3.0.
            view.setLayoutParams(new FrameLayout.LayoutParams(
                    MathKt.roundToInt(15f * density),
                    MathKt.roundToInt(20f * density)));
            return view;
        }
        return null;
    }

    @Nullable
    @Override
    public View createMediaView(@NonNull Context context) {
        // A MediaView is created only when there is video or an image to show in it.
        return hasVideo || image != null ? new MediaView(context) : null;
    }

    @Override
    public void release() {
        NativeAd ad = this.nativeAd;
        if (ad != null) {
            // Detaching the event listener stops the ad from calling into the agent that set it.
            ad.setNativeAdEventListener(null);
        }
        this.nativeAd = null;
    }

    @Override
    public void prepareView(@NonNull NativeAdContainerView view) throws NativeAdException {
        NativeAd ad = this.nativeAd;
        if (ad == null) {
            throw new UnsupportedOperationException();
        }

        NativeAdView yaView = new NativeAdView(view.getContext());
        // Each call puts a fresh NativeAdView into the container, and the binder attaches the
        // container's own subviews to it.
        view.setAdView(yaView);

        NativeAdViewBinder.Builder builder = new NativeAdViewBinder.Builder(yaView)
                .setIconView(view.getIconView())
                .setTitleView(view.getHeadlineView())
                .setDomainView(view.getStoreView())
                .setCallToActionView(view.getCallToActionView())
                .setPriceView(view.getPriceView())
                .setSponsoredView(view.getAdvertiserView())
                .setAgeView(view.getAdLabelView());

        View child;

        ViewGroup mediaView = view.getMediaView();
        child = mediaView != null ? mediaView.getChildAt(0) : null;
        // The media and feedback views are bound only when the first child of their slot has the
        // expected type.
        if (child instanceof MediaView) {
            builder.setMediaView((MediaView) child);
        }

        ViewGroup adChoicesView = view.getAdChoicesView();
        child = adChoicesView != null ? adChoicesView.getChildAt(0) : null;
        if (child instanceof ImageView) {
            builder.setFeedbackView((ImageView) child);
        }

        TextView bodyView = view.getBodyView();
        if (bodyView != null) {
            // If the body view currently shows the warning text, it is bound as the warning view;
            // otherwise it is bound as the body view.
            if (Objects.equals(bodyView.getText(), ad.getAdAssets().getWarning())) {
                builder.setWarningView(bodyView);
            } else {
                builder.setBodyView(bodyView);
            }
        }

        builder.setReviewCountView(view.getReviewCountView());

        // bindNativeAd can throw NativeAdException, in which case the NativeAdView is never made
        // visible.
        ad.bindNativeAd(builder.build());
        yaView.setVisibility(View.VISIBLE);
    }
}
