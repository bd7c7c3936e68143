package app.ads;

import androidx.activity.result.b_2;
import androidx.lifecycle.c0_2;
import androidx.lifecycle.e0_2;

import com.google.android.gms.ads.nativead.NativeAd;
import com.garretra.playground.skins.ui.activities.MainActivity;

import java.util.ArrayList;

import app.binding.MainBinding;

import base.BaseActivity;

import checks.Assertions;

import messages.Notice;

import permissions.PermissionHelper;

/**
 * Serves MainActivity in two roles: it collects native ads as they load, and a receives the
 * Boolean result of a permission request.
 */
public final class NativeAdLoadListener2 implements NativeAd.OnNativeAdLoadedListener, b_2 {
    public final MainActivity activity;

    public NativeAdLoadListener2(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onNativeAdLoaded(NativeAd ad) {
        int defaultIndex = MainActivity.defaultIndex;
        MainActivity mainActivity = this.activity;
        Assertions.checkNotNullParameter(mainActivity, "this$0");
        Assertions.checkNotNullParameter(ad, "it");
        ArrayList nativeAds = mainActivity.nativeAds;
        nativeAds.add(ad);
        // The first ad is only stored. From the second ad on, isLoading may be switched to true.
        if (nativeAds.size() <= 1) {
            return;
        }

        e0_2 isLoading = mainActivity.isLoading;
        Object value = isLoading.e;
        // c0_2.k marks a value that was never set.
        if (Assertions.areEqual(value == c0_2.k ? null : value, Boolean.FALSE)) {
            // Switched only when the current value is exactly FALSE; null, unset or TRUE stay as
            // they are.
            isLoading.j(Boolean.TRUE);
        }
    }

    @Override
    public final void a(Object result) {
        Boolean granted = (Boolean) result;
        int defaultIndex = MainActivity.defaultIndex;
        BaseActivity owner = this.activity;
        Assertions.checkNotNullParameter(owner, "this$0");
        Assertions.checkNotNull(granted);
        if (granted) {
            PermissionHelper.onGranted(owner);
        } else {
            // On denial a notice is shown on the root layout and PermissionHelper is not called.
            Notice.make(((MainBinding) owner.getBinding()).rootLayout, 2132017373, 0).show();
        }
    }
}
