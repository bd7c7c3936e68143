package ads;

/** The one ad listener of the mediation: full-screen and banner ads report through it. */
public interface AdCallback {
    void onAdLoaded(AdImpression ad);

    void onFailed(String message);

    void onShown();

    void onComplete();

    void onClosed();
}
