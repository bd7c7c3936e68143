/*
 * Loads an ironSource demand-only banner for one placement and exposes its layout as the banner
 * view. Each agent registers with the shared IronSourceBannerListener before loading, and that
 * listener routes the layout's callbacks back to it. destroyBanner unregisters the agent and
 * destroys the ironSource banner; it runs both on dispose and after an impression.
 */
package com.velvovik.adapters.ironsource;

import android.app.Activity;
import android.view.View;

import com.velvovik.mediation.BannerAgent;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout;

public final class IronSourceBannerAgent extends BannerAgent {

    public IronSourceBannerAgent(String placementId) {
        super(placementId);
        setWaitForPayments(true);
    }

    public ISDemandOnlyBannerLayout banner;

    public void destroyBanner() {
        ISDemandOnlyBannerLayout banner = this.banner;
        if (banner == null) return;
        IronSourceBannerListener listener = IronSourceBannerListener.instance;
        // Once a layout exists, unregister always runs first; the ironSource banner is destroyed
        // only when that unregistering succeeded and the layout still has a view and is not yet
        // destroyed.
        if (listener.unregister(this) && banner.getBannerView() != null && !banner.isDestroyed()) {
            IronSource.destroyISDemandOnlyBanner(getPlacementId());
        }
    }

    @Override
    public void disposeAd() {
        super.disposeAd();
        destroyBanner();
        banner = null;
    }

    @Override
    public View getView() {
        return banner;
    }

    @Override
    public void requestAd() {
        IronSourceBannerListener listener = IronSourceBannerListener.instance;
        // A failed registration ends the request without loading or reporting anything.
        if (!listener.register(this)) {
            return;
        }

        Activity activity = findActivity();
        ISBannerSize size;
        // Size 1 maps to LARGE and 2 to RECTANGLE; any other id, such as 0, maps to BANNER.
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
        ISDemandOnlyBannerLayout banner = IronSource.createBannerForDemandOnly(activity, size);
        banner.setLayoutParams(createLayoutParams());
        banner.setBannerDemandOnlyListener(listener);

        IronSource.loadISDemandOnlyBanner(activity, banner, getPlacementId());
        this.banner = banner;
    }

    @Override
    public void impressionComplete() {
        destroyBanner();
        onAdFailedToLoad("Impression done", 1001, 0);
    }
}
