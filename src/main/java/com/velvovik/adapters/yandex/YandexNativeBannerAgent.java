/*
 * Loads Yandex native ads for a banner placement. onRequestMainThread builds a request with
 * automatic image loading and user targeting. onAdLoaded posts a task to the SdkBase handler that
 * wraps the ad in a YandexNativeAd, binds it into a new NativeAdContainerView, and publishes that
 * view through setView before reporting success.
 */
package com.velvovik.adapters.yandex;

import android.content.Context;
import android.location.Location;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvovik.mediation.BannerAgent;
import com.velvovik.sdk.base.SdkBase;
import com.velvovik.sdk.nativead.NativeAdContainerView;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdEventListener;
import com.yandex.mobile.ads.nativeads.NativeAdException;
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration;

import settings.AdSettings;

import targeting.TargetingInfo;

public final class YandexNativeBannerAgent extends BannerAgent implements
        NativeAdLoadListener, NativeAdEventListener {

    public static final int DEFAULT = 0;

    public YandexNativeBannerAgent(String placementId) {
        super(placementId);
        setWaitForPayments(true);
    }

    /**
     * Set only after a successful bind, and returned by getView.
     */
    public View view;
    /**
     * Holds the wrapped ad; calling release on it clears the event listener that onAdLoaded set to
     * this adapter.
     */
    public YandexNativeAd content;

    @Override
    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    @Override
    public void disposeAd() {
        super.disposeAd();
        // The view is dropped and the loaded ad released, so it no longer calls this adapter.
        setView(null);
        if (content != null) content.release();
        content = null;
    }

    @Override
    public void requestAd() {
        requestMainThread();
    }

    @Override
    public void onRequestMainThread() {
        // Automatic image loading lets YandexNativeAd read the icon and image bitmaps when it
        // copies the assets.
        NativeAdRequestConfiguration.Builder request = new NativeAdRequestConfiguration
                .Builder(getPlacementId())
                .setShouldLoadImagesAutomatically(true);

        // user targeting
        TargetingInfo info = AdSettings.targeting;
        // Same targeting rules as YandexBannerAgent: positive age only, gender 1 or 2 only,
        // location only when present.
        if (info.age > 0) {
            request.setAge(String.valueOf(info.age));
        }
        if (info.gender == 1) {
            request.setGender("male");
        } else if (info.gender == 2) {
            request.setGender("female");
        }
        Location userLocation = info.location;
        if (userLocation != null) {
            request.setLocation(userLocation);
        }
        NativeAdLoader loader = new NativeAdLoader(getContext());
        loader.setNativeAdLoadListener(this);
        loader.loadAd(request.build());
    }

    @Override
    public void onAdLoaded(@NonNull NativeAd ad) {
        // This adapter becomes the event listener before the view is built, so impression
        // callbacks reach onImpression.
        ad.setNativeAdEventListener(this);

        // The context is read before posting and reused inside the task for both the wrapper and
        // the container.
        Context context = getContext();
        SdkBase.handler.post(10, () -> {
            // content is assigned before binding, so after a bind failure disposeAd can still
            // release it.
            YandexNativeAd content = this.content = new YandexNativeAd(ad, context);
            NativeAdContainerView adView = new NativeAdContainerView(context);
            // On a bind failure the error is logged and reported as a load failure, and the view
            // stays null.
            try {
                content.prepareView(adView);
            } catch (NativeAdException e) {
                warning("Bind native view: " + e);
                onAdFailedToLoad(e.toString(), 0, -1);
                return;
            }
            setView(adView);
            onAdLoaded();
        });
    }

    @Override
    public void onAdFailedToLoad(@NonNull AdRequestError error) {
        // Load errors are passed to YandexUtils for reporting, and neither view nor content is
        // set.
        YandexUtils.reportLoadError(this, error);
    }

    @Override
    public void onImpression(@Nullable ImpressionData impressionData) {
        YandexUtils.reportImpression(this, impressionData);
    }

    @Override
    public void onLeftApplication() {
    }

    @Override
    public void onReturnedToApplication() {
    }
}
