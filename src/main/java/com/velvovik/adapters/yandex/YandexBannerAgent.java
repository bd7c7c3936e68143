/*
 * Shows Yandex inline banners. onRequestMainThread destroys any previous BannerAdView and builds a
 * new one sized from getSize. It then applies user targeting from AdSettings and starts the load
 * with this adapter as event listener. Load failures and disposeAd both hand the view to
 * destroyMainThread, whose override detaches the listener before destroying it.
 */
package com.velvovik.adapters.yandex;

import android.content.Context;
import android.location.Location;
import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvovik.mediation.BannerAgent;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import settings.AdSettings;

import targeting.TargetingInfo;

public final class YandexBannerAgent extends BannerAgent implements BannerAdEventListener {


    public YandexBannerAgent(String placementId) {
        super(placementId);
        setWaitForPayments(true);
    }

    public BannerAdView bannerAdView;

    @Override
    public View getView() {
        return bannerAdView;
    }

    @Override
    public void disposeAd() {
        super.disposeAd();
        destroyMainThread(bannerAdView);
        bannerAdView = null;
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

    @Override
    public void onAdFailedToLoad(@NonNull AdRequestError error) {
        // The failed view is destroyed before the error is reported, so getView already returns
        // null at that point.
        destroyMainThread(bannerAdView);
        bannerAdView = null;
        YandexUtils.reportLoadError(this, error);
    }

    @MainThread
    @Override
    public void onRequestMainThread() {
        BannerAdView oldBannerView = bannerAdView;
        if (oldBannerView != null) {
            // A failure while destroying the old view is only logged, so the new request still
            // goes ahead.
            try {
                oldBannerView.setBannerAdEventListener(null);
                oldBannerView.destroy();
            } catch (Throwable e) {
                warning("Destroy view: " + e);
            }
        }
        bannerAdView = null;
        Context context = getContext();
        BannerAdView bannerView = new BannerAdView(context);
        bannerView.setVisibility(View.VISIBLE);
        // Visibility is read back after being set; if the view does not end up VISIBLE, the
        // request stops with an Error and bannerAdView stays null.
        if (bannerView.getVisibility() == View.VISIBLE) {
            // bannerAdView is assigned before the rest of the setup, so disposeAd can still
            // destroy the view if a later step throws.
            bannerAdView = bannerView;
        } else {
            throw new Error("Ad blocked by OS");
        }
        bannerView.setAdUnitId(getPlacementId());
        bannerView.setAdSize(BannerAdSize.inlineSize(context, getSize().width, getSize().height));

        bannerView.setBannerAdEventListener(this);

        bannerView.setLayoutParams(createAdaptiveLayout());

        AdRequest.Builder request = new AdRequest.Builder();

        // user targeting
        TargetingInfo info = AdSettings.targeting;
        // Age is sent only when positive, gender only for codes 1 and 2, and location only when
        // known; any other value leaves that field unset.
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

        request.setParameters(YandexUtils.buildParameters());
        bannerView.loadAd(request.build());
    }

    @Override
    public void onDestroyMainThread(@NonNull Object adObject) {
        super.onDestroyMainThread(adObject);

        if (adObject instanceof BannerAdView) {
            BannerAdView bannerAd = (BannerAdView) adObject;
            // The listener is cleared first so the destroyed view no longer calls back into this
            // adapter.
            bannerAd.setBannerAdEventListener(null);
            bannerAd.destroy();
        }
    }
}
