// Stand-in for the IronSource SDK's placement (the rewarded placement a reward is given for).
package com.ironsource.mediationsdk.model;

public final class Placement {

    private final String placementName;

    public Placement(String placementName) {
        this.placementName = placementName;
    }

    public String getPlacementName() {
        return placementName;
    }
}
