/*
 * Wraps an InMobi banner in a FrameLayout and loads it either directly or through InMobi's preload
 * manager for bidding. createBanner builds the banner and container lazily, from whichever of
 * preload or onRequestMainThread runs first. A bid preload and the later load therefore act on the
 * same InMobiBanner, and disposeAd destroys it and clears both fields.
 */
package com.velvovik.adapters.inmobi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velvovik.mediation.BannerAgent;
import com.inmobi.ads.InMobiBanner;

public final class InMobiBannerAgent extends BannerAgent implements InMobiPreloadable {

    public final long placementId;

    public final InMobiBannerListener listener;

    public FrameLayout container;
    public InMobiBanner banner;

    public InMobiBannerAgent(long placementId, InMobiBidding bidding) {
        super(String.valueOf(placementId));
        this.placementId = placementId;
        this.listener = new InMobiBannerListener(this, bidding);
    }

    @Override
    public void preload(Context context, InMobiBidding bidding) {
        InMobiBanner banner = this.banner;
        if (banner == null) {
            // createBanner stores the new banner in the field, so a later onRequestMainThread
            // reuses this preloaded instance.
            banner = createBanner(context.getApplicationContext());
        }
        banner.getPreloadManager().preload();
    }

    @Override
    public void disposeAd() {
        super.disposeAd();
        container = null;
        if (banner != null) banner.destroy();
        banner = null;
    }

    public InMobiBanner createBanner(Context context) {
        // A leftover banner is destroyed first; a failure there is only logged, so a fresh banner
        // is still built.
        try {
            InMobiBanner bannerToDestroy = this.banner;
            if (bannerToDestroy != null) {
                bannerToDestroy.destroy();
            }
        } catch (Throwable e) {
            warning("Destroy error: " + e);
        }

        InMobiBanner banner = new InMobiBanner(context, placementId);
        banner.setExtras(InMobiUtils.privacyExtras(getPrivacySettings()));
        banner.setEnableAutoRefresh(false);
        banner.setAnimationType(InMobiBanner.AnimationType.ANIMATION_OFF);
        banner.setListener(listener);

        ViewGroup.LayoutParams bannerParams = createLayoutParams();
        // The banner fills its container: it gets FrameLayout params with the same width and
        // height the container receives.
        banner.setLayoutParams(new FrameLayout.LayoutParams(bannerParams.width, bannerParams.height));

        FrameLayout container = new FrameLayout(context.getApplicationContext());
        container.setLayoutParams(bannerParams);
        container.addView(banner);

        this.banner = banner;
        this.container = container;
        return banner;
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void onRequestMainThread() {
        InMobiBanner banner = this.banner;
        if (banner == null) {
            banner = createBanner(getContext().getApplicationContext());
        }

        // With a bidding unit, the preload manager finishes the preload begun in preload; without
        // one, a plain load is made.
        if (listener.bidding != null) {
            banner.getPreloadManager().load();
        } else {
            banner.load();
        }
    }
}
