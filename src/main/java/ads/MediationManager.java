package ads;

import android.app.Activity;

/** The mediation manager the app keeps (MelonModsApp.mediationManager). */
public interface MediationManager {
    String getManagerId();

    boolean isEnabled(AdType type);

    void loadInterstitial();

    void loadRewarded();

    boolean isInterstitialReady();

    void showInterstitial(Activity activity, AdCallback callback);
}
