// Stand-in: BannerView of the Unity SDK, named here only as a parameter type of the mediation agents.
package com.unity3d.services.banners;

public class BannerView {
}
