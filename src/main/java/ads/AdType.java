package ads;

/** The ad formats of the mediation; mask() is the bit each one takes in a manager's enabled types. */
public enum AdType {
    Banner(1),
    Interstitial(2),
    Rewarded(4);

    private final int id;

    AdType(int id) {
        this.id = id;
    }

    public final int mask() {
        return id;
    }
}
