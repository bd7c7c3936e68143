/*
 * Adapts a Vungle banner to the mediation BannerAgent. A request on the main thread picks a Vungle
 * banner size from the size id, builds a BannerAd and loads it with the bid markup. When the SDK
 * reports a load, a RelativeLayout container is built and the agent is told it loaded. create()
 * later centers the SDK's banner view inside that container, which getView() returns. Disposal
 * hands the ad to the main-thread destroy hook, which finishes it, and clears both fields.
 */
package com.velvovik.adapters.vungle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.velvovik.mediation.BannerAgent;
import com.vungle.ads.BaseAd;
import com.vungle.ads.BannerAdListener;
import com.vungle.ads.BannerAd;
import com.vungle.ads.VungleError;
import com.vungle.ads.BannerAdSize;
import com.yandex.mobile.ads.nativeads.NativeAdException;

public final class VungleBannerAd extends BannerAgent implements BannerAdListener {

    public final String adMarkup;

    public RelativeLayout container;
    public BannerAd bannerAd;

    public VungleBannerAd(String id, String adMarkup) {
        super(id);
        this.adMarkup = adMarkup;
        setWaitForPayments(true);
    }

    @Override
    public final boolean isAdCached() {
        // Cached only when the base state agrees and a BannerAd exists, meaning
        // onRequestMainThread ran and disposeAd has not cleared it since.
        return super.isAdCached() && bannerAd != null;
    }

    @Override
    public final void create() throws NativeAdException {
        super.create();
        ViewGroup container = this.container;

        BannerAd bannerAd = this.bannerAd;
        // Nothing is attached when no ad was requested or it was already disposed, and the step is
        // also skipped when the SDK hands back no view.
        if (bannerAd == null) return;

        View adView = bannerAd.getBannerView();
        if (adView == null) return;

        // Wrap-content size plus both centering rules place the banner in the middle of the
        // container, which itself uses the adaptive layout set in onAdLoaded.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        adView.setLayoutParams(layoutParams);
        container.addView(adView);
    }

    @Override
    public final void onDestroyMainThread(@NonNull Object target) {
        if (target instanceof BannerAd) {
            ((BannerAd) target).finishAd();
        }
    }

    @Override
    public final void disposeAd() {
        super.disposeAd();
        // The ad is passed to destroyMainThread before the field is nulled, so onDestroyMainThread
        // receives the instance it must finish.
        destroyMainThread(bannerAd);
        bannerAd = null;
        container = null;
    }

    @Override
    public final View getView() {
        return container;
    }

    @Override
    public final void onRequestMainThread() {
        BannerAdSize vungleAdSize;
        // Size id 1 maps to leaderboard and 2 to MREC; any other id, including 0, falls back to
        // the standard banner size.
        switch (getSizeId()) {
            case 1:
                vungleAdSize = BannerAdSize.BANNER_LEADERBOARD;
                break;
            case 2:
                vungleAdSize = BannerAdSize.VUNGLE_MREC;
                break;
            default:
                vungleAdSize = BannerAdSize.BANNER;
                break;
        }

        BannerAd ad = new BannerAd(getContext(), getPlacementId(), vungleAdSize);
        ad.setAdListener(this);
        ad.load(adMarkup);
        // Stored once loading has started; isAdCached and create both read this field.
        bannerAd = ad;
    }

    // Listener implementation

    @Override
    public final void onAdLoaded(@NonNull BaseAd baseAd) {
        setCreativeIdentifier(baseAd.getCreativeId());
        // The container is built only here, from the ad's own context, so getView returns null
        // until a load has succeeded.
        RelativeLayout container = new RelativeLayout(baseAd.getContext());
        container.setLayoutParams(createAdaptiveLayout());
        this.container = container;
        onAdLoaded();
    }

    @Override
    public final void onAdClicked(@NonNull BaseAd baseAd) {
        onAdClicked();
    }

    @Override
    public final void onAdStart(@NonNull BaseAd baseAd) {
    }

    @Override
    public final void onAdEnd(@NonNull BaseAd baseAd) {
    }

    @Override
    public final void onAdImpression(@NonNull BaseAd baseAd) {
        // Revenue is reported at impression time rather than on load or click.
        onAdRevenuePaid();
    }

    @Override
    public final void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
        com.velvovik.internal.SdkReports.vungleLoadFailed(this, adError);
    }

    @Override
    public final void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
        // Play failures are routed into the same load-failure report as a failed load.
        onAdFailedToLoad(baseAd, adError);
    }

    @Override
    public final void onAdLeftApplication(@NonNull BaseAd baseAd) {
    }

}
