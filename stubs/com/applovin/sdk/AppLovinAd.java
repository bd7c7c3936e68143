// Stand-in: AppLovinAd of the AppLovin SDK, named here only as a parameter type of the mediation agents.
package com.applovin.sdk;

public interface AppLovinAd {
}
