// Stand-in: AdInfo of the IronSource SDK, named here only as a parameter type of the mediation agents.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
}
