/*
 * Loads an ironSource LevelPlay banner. requestAd claims the slot in
 * SdkReports.liveLevelPlayBanner before loading. onAdLoaded stores the AdInfo that
 * IronSourceBidding reads for price and source, then starts impression tracking. destroyBanner
 * releases the slot, stops tracking and destroys the layout; it runs on dispose and after an
 * impression. Load failures and impressions are handed to SdkReports.
 */
package com.velvovik.adapters.ironsource;

import android.app.Activity;
import android.view.View;

import com.velvovik.mediation.BannerAgent;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * LevelPlay banner agent that is its own load, impression and ad info listener. Only one of its
 * layouts may be live across all instances, tracked by the weak reference in SdkReports.liveLevelPlayBanner.
 */
public final class IronSourceLevelPlayBannerAgent extends BannerAgent implements LevelPlayBannerListener, IronSourceAdInfoProvider, ImpressionDataListener {
    public IronSourceLevelPlayBannerAgent(String id) {
        super(id);
        setWaitForPayments(true);
    }

    public IronSourceBannerLayout banner;
    /**
     * Set by onAdLoaded and cleared on each request and on dispose; it supplies the identifier and
     * is passed along with impressions.
     */
    public AdInfo adInfo;
    /**
     * Display name given by IronSourceBidding; getNetwork falls back to IronSource while it is
     * null.
     */
    public String network;

    @Override
    public AdInfo getAdInfo() {
        return this.adInfo;
    }

    @Override
    public void setNetworkName(String network) {
        this.network = network;
    }

    @Override
    public void disposeAd() {
        super.disposeAd();
        destroyBanner();
        banner = null;
        adInfo = null;
    }

    public void destroyBanner() {
        IronSourceBannerLayout banner = this.banner;
        if (banner == null) {
            return;
        }
        // Only the banner that currently owns the shared slot is destroyed
        Reference active = com.velvovik.internal.SdkReports.liveLevelPlayBanner;
        // A cleared weak reference yields null, which never equals this non-null banner, so
        // nothing is destroyed in that case.
        if (Objects.equals(active != null ? active.get() : null, banner)) {
            com.velvovik.internal.SdkReports.liveLevelPlayBanner = null;
            IronSource.removeImpressionDataListener(this);
            if (!banner.isDestroyed()) {
                IronSource.destroyBanner(banner);
            }
        }
    }

    @Override
    public String getIdentifier() {
        AdInfo info = adInfo;
        String instanceId = info != null ? info.getInstanceId() : null;
        // Uses the instance id from the loaded AdInfo, and falls back to the base identifier
        // before a load or when there is no id.
        return instanceId == null ? super.getIdentifier() : instanceId;
    }

    @Override
    public String getNetwork() {
        String network = this.network;
        return network == null ? "IronSource" : network;
    }

    @Override
    public View getView() {
        return banner;
    }

    @Override
    public void onAdLoadFailed(IronSourceError error) {
        com.velvovik.internal.SdkReports.ironSourceLoadFailed(this, error);
    }

    @Override
    public void onAdLoaded(AdInfo adInfo) {
        // adInfo is stored before onAdLoaded() so getAdInfo already returns it to the bidding
        // unit; the auction id becomes the creative identifier.
        this.adInfo = adInfo;
        setCreativeIdentifier(adInfo != null ? adInfo.getAuctionId() : null);
        // Impression tracking starts only once loaded and is removed again in destroyBanner.
        IronSource.addImpressionDataListener(this);
        onAdLoaded();
    }

    @Override
    public void onAdScreenPresented(AdInfo adInfo) {

    }

    @Override
    public void onAdScreenDismissed(AdInfo adInfo) {

    }

    @Override
    public void onAdLeftApplication(AdInfo adInfo) {

    }

    @Override
    public void onImpressionSuccess(ImpressionData impressionData) {
        com.velvovik.internal.SdkReports.ironSourceImpression(this, impressionData, this.adInfo);
    }

    @Override
    public void requestAd() {
        // Ad info from an earlier load is dropped so getIdentifier and getAdInfo don't report it.
        this.adInfo = null;
        // A single banner layout may be active at a time
        Reference active = com.velvovik.internal.SdkReports.liveLevelPlayBanner;
        // A slot whose banner has been garbage collected counts as free; a live one makes this
        // request fail with the given message and arguments.
        if ((active != null ? active.get() : null) != null) {
            onAdFailedToLoad("Instance already used", 0, 5000);
            return;
        }
        Activity activity = findActivity();
        ISBannerSize size;
        switch (getSizeId()) {
            case 1:
                size = ISBannerSize.LARGE;
                break;
            case 2:
                size = ISBannerSize.RECTANGLE;
                break;
            default:
                size = ISBannerSize.BANNER;
        }
        IronSourceBannerLayout banner = IronSource.createBanner(activity, size);
        banner.setLayoutParams(createLayoutParams());
        banner.setLevelPlayBannerListener(this);

        com.velvovik.internal.SdkReports.liveLevelPlayBanner = new WeakReference<>(banner);

        IronSource.loadBanner(banner);
        this.banner = banner;
    }

    @Override
    public void impressionComplete() {
        destroyBanner();
        // After the impression, the layout is released and a load failure is reported; the banner
        // field stays set until disposeAd.
        onAdFailedToLoad("Impression done", 1001, 0);
    }
}
