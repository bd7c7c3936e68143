package app.ads;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.MutableLiveData;

import com.garretra.playground.skins.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.garretra.playground.skins.ui.activities.MainActivity;

import java.util.ArrayList;

import app.binding.MainBinding;

import base.BaseActivity;

import com.google.android.material.snackbar.Snackbar;

import kotlin.jvm.internal.Intrinsics;

import permissions.PermissionHelper;

/**
 * Serves MainActivity in two roles: it collects native ads as they load, and it receives the
 * Boolean result of a permission request.
 */
public final class MainActivityCallbacks implements NativeAd.OnNativeAdLoadedListener, ActivityResultCallback<Boolean> {
    public final MainActivity activity;

    public MainActivityCallbacks(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onNativeAdLoaded(NativeAd ad) {
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        Intrinsics.checkNotNullParameter(ad, "it");
        ArrayList nativeAds = mainActivity.nativeAds;
        nativeAds.add(ad);
        // The first ad is only stored. From the second ad on, nativeAdsReady may be switched to true.
        if (nativeAds.size() <= 1) {
            return;
        }

        MutableLiveData<Boolean> nativeAdsReady = mainActivity.nativeAdsReady;
        Object value = nativeAdsReady.getValue();
        if (Intrinsics.areEqual(value, Boolean.FALSE)) {
            // Switched only when the current value is exactly FALSE; null, unset or TRUE stay as
            // they are.
            nativeAdsReady.setValue(Boolean.TRUE);
        }
    }

    @Override
    public final void onActivityResult(Boolean result) {
        Boolean granted = result;
        BaseActivity owner = this.activity;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNull(granted);
        if (granted) {
            PermissionHelper.onGranted(owner);
        } else {
            // On denial a notice is shown on the root layout and PermissionHelper is not called.
            Snackbar.make(((MainBinding) owner.getBinding()).rootLayout, R.string.notification_permission_denied, Snackbar.LENGTH_LONG).show();
        }
    }
}
