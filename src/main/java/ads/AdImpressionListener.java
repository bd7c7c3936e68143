package ads;

/** An ad listener that also hears each paid impression. */
public interface AdImpressionListener extends AdCallback {
    void onAdRevenuePaid(AdImpression impression);
}
