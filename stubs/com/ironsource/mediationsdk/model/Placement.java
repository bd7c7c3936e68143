// Stand-in for the IronSource SDK's placement (the rewarded placement a reward is given for).
package com.ironsource.mediationsdk.model;

public final class Placement {
}
