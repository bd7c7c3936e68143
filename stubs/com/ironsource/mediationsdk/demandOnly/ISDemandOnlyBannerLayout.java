// Stand-in for the IronSource SDK's demand-only banner layout: holds the loaded banner view; its
// attachment to a window counts as the banner shown.
package com.ironsource.mediationsdk.demandOnly;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.ISBannerSize;

public class ISDemandOnlyBannerLayout extends FrameLayout {

    private ISDemandOnlyBannerListener listener;
    private String instanceId;
    private View bannerView;
    private boolean destroyed;

    public ISDemandOnlyBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
    }

    public void setBannerDemandOnlyListener(ISDemandOnlyBannerListener listener) {
        this.listener = listener;
    }

    public ISDemandOnlyBannerListener getListener() {
        return listener;
    }

    public View getBannerView() {
        return bannerView;
    }

    /** Puts the loaded banner view in place for the instance. */
    public void setBannerView(View view, String instanceId) {
        removeAllViews();
        bannerView = view;
        this.instanceId = instanceId;
        view.setOnClickListener(v -> {
            if (listener != null) listener.onBannerAdClicked(instanceId);
        });
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null && bannerView != null && !destroyed) listener.onBannerAdShown(instanceId);
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
        bannerView = null;
        listener = null;
    }
}
