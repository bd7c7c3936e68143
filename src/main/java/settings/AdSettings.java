package settings;

import targeting.TargetingInfo;

/** The user targeting the adapters send with their requests. */
public final class AdSettings {
    public static final TargetingInfo targeting = new TargetingInfo();

    private AdSettings() {
    }
}
