/*
 * Base for a network's banner agents: it keeps the ad size together with a numeric sizeId derived
 * from it, a refreshable flag and a shared pause flag for the refresh timer. When a waterfall sets
 * up the agent, initManager copies in the manager's banner size, and a cached ad also needs a
 * view. Layout parameters come from sizeId for the three standard sizes and from size otherwise.
 * Destroying a loaded view detaches it from its parent.
 */
package com.velvovik.mediation;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import ads.AdSize;
import com.velvovik.internal.mediation.MediationManager;
import com.yandex.mobile.ads.nativeads.NativeAdException;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BannerAgent extends NetworkAgent {

    public AdSize size;
    public boolean refreshable;
    public int sizeId;
    public AtomicBoolean refreshPaused;

    public BannerAgent(String placementId) {
        this(placementId, true);
    }

    public BannerAgent(String placementId, boolean refreshable) {
        super(placementId);
        this.refreshable = refreshable;
        this.refreshPaused = new AtomicBoolean(false);
        // With sizeId -1, createLayoutParams uses size until setSize derives an id.
        this.sizeId = -1;
        this.size = AdSize.BANNER;
    }

    public final AdSize getSize() {
        return size;
    }

    public final void setSize(AdSize value) {
        size = value;
        AdSize baseSize = value.getBaseSize();
        // Only the base size counts: a base of BANNER gives 0, LEADERBOARD 1, ADAPTIVE 2, and any
        // other base -1.
        this.sizeId = Objects.equals(baseSize, AdSize.BANNER) ? 0
                : Objects.equals(baseSize, AdSize.LEADERBOARD) ? 1
                : Objects.equals(baseSize, AdSize.ADAPTIVE) ? 2
                : -1;
    }

    public final boolean getRefreshable() {
        return refreshable;
    }

    public final void setRefreshable(boolean refreshable) {
        this.refreshable = refreshable;
    }

    public final int getSizeId() {
        return sizeId;
    }

    public final void setSizeId(int sizeId) {
        this.sizeId = sizeId;
    }

    public final AtomicBoolean getRefreshPaused$com_velvovik_sdk_android() {
        return refreshPaused;
    }

    public final void setRefreshPaused$com_velvovik_sdk_android(AtomicBoolean atomicBoolean) {
        refreshPaused = atomicBoolean;
    }

    /**
     * Writes through the current AtomicBoolean, so every holder of that object sees the change.
     */
    public final void setRefreshTimerPause(boolean value) {
        refreshPaused.set(value);
    }

    @Override
    public final void initManager$com_velvovik_sdk_android(MediationManager manager, double cpm, NetworkData netInfo) {
        super.initManager$com_velvovik_sdk_android(manager, cpm, netInfo);
        // A null manager size keeps the current size and sizeId.
        AdSize size = manager.getBannerSize();
        if (size != null) {
            setSize(size);
        }
    }

    public void impressionComplete() {

    }

    public abstract View getView();

    @Override
    public boolean isAdCached() {
        // An agent whose base state reports a loaded ad still counts as not cached until it has a
        // view.
        return super.isAdCached() && getView() != null;
    }

    public void create() throws NativeAdException {

    }

    @Override
    public void onAdShown() {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void showAd(Activity activity) {
    }

    public void resume() {

    }

    public void pause() {

    }

    @Override
    public void onDestroyMainThread(Object loaded) {
        // Only View objects are handled, and a view whose parent is not a ViewGroup is left as it
        // is.
        if (loaded instanceof View) {
            ViewParent parent = ((View) loaded).getParent();
            ViewGroup parentGroup = (ViewGroup) (parent instanceof ViewGroup ? parent : null);
            if (parentGroup != null) {
                parentGroup.removeView((View) loaded);
                log("View removed from parent on Destroy");
            }
        }
    }

    public final void showFailed(String error) {
        // Reports the show failure through the load-failure path with the fixed codes 0 and -1.
        onAdFailedToLoad(error, 0, -1);
    }

    @Override
    public void requestAd() {
        requestMainThread();
    }

    public final ViewGroup.LayoutParams createLayoutParams() {
        Context context = getContext();
        // sizeId 0, 1 and 2 pick BANNER, LEADERBOARD and ADAPTIVE, and any other id uses size, so
        // after setSizeId(1) the params follow LEADERBOARD even if size differs.
        AdSize size = sizeId != 0 ? sizeId != 1 ? sizeId != 2 ? this.size :
                AdSize.ADAPTIVE : AdSize.LEADERBOARD : AdSize.BANNER;
        return new ViewGroup.LayoutParams(
                size.getWidthPixels(context),
                size.getHeightPixels(context));
    }

    public final ViewGroup.LayoutParams createWrapContentParams() {
        return createLayoutParams();
    }

    public final ViewGroup.LayoutParams createAdaptiveLayout() {
        Context context = getContext();
        AdSize size = this.size;
        // Example: a size of height 300 gets the ADAPTIVE pixel height, while height 50 keeps its
        // own.
        return new ViewGroup.LayoutParams(size.getWidthPixels(context),
                size.height > 250 ? AdSize.ADAPTIVE.getHeightPixels(context) : size.getHeightPixels(context));
    }
}
