// Stand-in: Campaign of the Mintegral SDK, named here only as a parameter type of the mediation agents.
package com.mbridge.msdk.out;

public class Campaign {
}
