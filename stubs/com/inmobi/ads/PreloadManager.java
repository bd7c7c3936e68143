// Stand-in for the InMobi SDK's preload manager: preload fetches an ad and reports its meta info
// (its bid); load then loads that preloaded ad.
package com.inmobi.ads;

public interface PreloadManager {
    void preload();

    void load();
}
