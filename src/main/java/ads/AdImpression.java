package ads;

/** What a listener learns of a shown ad. */
public interface AdImpression {
    AdType getAdType();

    double getCpm();

    String getCreativeIdentifier();

    String getIdentifier();

    String getNetwork();
}
