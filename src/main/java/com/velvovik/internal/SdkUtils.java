package com.velvovik.internal;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import ads.AdError;
import ads.AdSize;

import com.velvovik.internal.impl.AdsSettingsImpl;
import com.velvovik.internal.impl.InitializationImpl;
import com.velvovik.internal.services.InternalServices;
import com.velvovik.mediation.MediationUnit;
import com.velvovik.mediation.NativeContent;
import com.velvovik.mediation.NetworkAgent;
import com.velvovik.sdk.nativead.NativeAdContainerView;

import timing.Clock;

/** The SDK's small helpers. */
public final class SdkUtils {
    private SdkUtils() {
    }

    /** The message of an ad error code. */
    public static String errorMessage(int code) {
        return AdError.messageOf(code);
    }

    /** Takes a view out of its parent. */
    public static void removeFromParent(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /** Destroys a unit's loaded ad. */
    public static void destroyAd(MediationUnit unit) {
        if (unit instanceof NetworkAgent) {
            NetworkAgent agent = (NetworkAgent) unit;
            agent.destroyMainThread(agent.getAdInstance());
        }
        unit.disposeAd();
    }

    /** The base of the load timeouts, in ms. */
    public static int loadTimeout(AdsSettingsImpl settings) {
        return InternalServices.timeout;
    }

    public static long currentTime(Clock clock) {
        return clock.now();
    }

    /** The bit a banner size takes in the saved set of used sizes. */
    public static int bannerSizeBit(AdSize size) {
        AdSize base = size.getBaseSize();
        if (base.equals(AdSize.LEADERBOARD)) return 2;
        if (base.equals(AdSize.MEDIUM_RECTANGLE)) return 4;
        if (base.equals(AdSize.ADAPTIVE)) return 8;
        return 1;
    }

    /** The id a manager's mediation settings are kept under. */
    public static String settingsId(InitializationImpl manager) {
        return manager.getManagerId();
    }

    /** Fills a native ad view with the content's assets for the size. */
    public static void bindNativeAd(NativeAdContainerView view, NativeContent content, AdSize size) {
        view.bind(content, size);
    }
}
