package targeting;

import android.location.Location;

/** What the app tells the networks about its user: age (0 unknown), gender (1 male, 2 female), location. */
public final class TargetingInfo {
    public int age;
    public int gender;
    public Location location;
}
