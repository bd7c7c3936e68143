// Stand-in: Placement of the IronSource SDK, named here only as a parameter type of the mediation agents.
package com.ironsource.mediationsdk.model;

public class Placement {
}
