package app.ads;

import android.content.Intent;

import com.velvovik.internal.InitialConfiguration;
import com.garretra.playground.skins.MelonModsApp;
import com.garretra.playground.skins.ui.activities.CustomSplashActivity;
import com.garretra.playground.skins.ui.activities.MainActivity;

import ads.MediationManager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SplashAdHandler {
    public final CustomSplashActivity activity;

    public SplashAdHandler(CustomSplashActivity activity) {
        this.activity = activity;
    }

    public final void onAdResult(InitialConfiguration result) {
        CustomSplashActivity splashActivity = this.activity;
        Intrinsics.checkNotNullParameter(splashActivity, "this$0");
        String msg = (String) result.message;
        MediationManager manager = (MediationManager) result.manager;
        // Stored globally; the interstitial listeners read MelonModsApp.mediationManager and
        // skip reloading while it is null.
        MelonModsApp.mediationManager = manager;
        // No message: wait for the interstitial; otherwise go straight to the main screen.
        if (msg == null || StringsKt.isBlank(msg)) {
            Intrinsics.checkNotNull(manager);
            manager.getHandlers().add(splashActivity);
            // The loaded interstitial shows over the attached splash, then the main screen opens.
            manager.loadInterstitial();
        } else {

            System.out.println(msg);

            Intent mainIntent = new Intent(splashActivity, MainActivity.class);
            splashActivity.startActivity(mainIntent);
            // Finishing removes the splash from the back stack, so Back from MainActivity does not
            // return to it.
            splashActivity.finish();
        }
    }
}
