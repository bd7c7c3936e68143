/*
 * Holds init state: lastAdType, lastPlacement, lastTimestamp and sessionId start at -1, loadCount
 * at 0, consent at null, and activeNetworks as an empty set.
 */
package com.velvovik.internal.impl;

import ads.AdsSettings;

import com.velvovik.internal.Describable;

import java.util.HashSet;

public final class InitSettings implements AdsSettings, Describable {
    @Override
    public final String describe() {
        throw null;
    }

    public int lastAdType = -1;
    public int lastPlacement = -1;
    public long lastTimestamp = -1;
    public int sessionId = -1;
    public int loadCount;
    public Boolean consent;
    public final HashSet activeNetworks = new HashSet();
}
