package ads;

import android.app.Activity;

import events.FixedQueue;

/** The mediation manager the app keeps (MelonModsApp.mediationManager). */
public interface MediationManager {
    String getManagerId();

    boolean isEnabled(AdType type);

    void loadInterstitial();

    void loadRewarded();

    boolean isInterstitialReady();

    void showInterstitial(Activity activity, AdCallback callback);

    /** Activities that go on to the main screen once the interstitial is shown or fails. */
    FixedQueue getHandlers();
}
