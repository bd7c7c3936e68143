// Stand-in: InneractiveAdSpot of the Fyber SDK, named here only as a parameter type of the mediation agents.
package com.fyber.inneractive.sdk.external;

public interface InneractiveAdSpot {
}
