/*
 * Implements MediationManager for a manager that never has an ad: isEnabled and
 * isInterstitialReady return false, and the load calls do nothing. showInterstitial reports error
 * 1002 to the callback. findAdapter hands the lookup to the shared AdapterManager, which creates
 * each adapter once by name.
 */
package com.velvovik.internal.impl;

import android.app.Activity;

import ads.AdCallback;
import ads.AdError;
import ads.AdType;
import ads.MediationManager;

import com.velvovik.internal.services.InternalServices;
import com.velvovik.mediation.NetworkAdapter;

import events.FixedQueue;

/**
 * The manager of a second process or of an invalid id: it serves no ads; a show fails with 1002.
 * findAdapter(name) finds a network adapter by name.
 */
public final class InactiveManager implements MediationManager {
    public final String managerId;
    /**
     * Created with the manager and returned by getHandlers; nothing in this class adds to it.
     */
    private final FixedQueue handlers = new FixedQueue(12);

    public InactiveManager(String managerId) {
        this.managerId = managerId;
    }

    public static NetworkAdapter findAdapter(String network) {
        return InternalServices.adapterManager.findAdapter(network);
    }

    @Override
    public final String getManagerId() {
        return managerId;
    }

    @Override
    public final boolean isEnabled(AdType type) {
        return false;
    }

    @Override
    public final void loadInterstitial() {
    }

    @Override
    public final void loadRewarded() {
    }

    @Override
    public final boolean isInterstitialReady() {
        return false;
    }

    @Override
    public final void showInterstitial(Activity activity, AdCallback callback) {
        // With a null callback the show has no effect at all.
        if (callback != null) callback.onFailed(AdError.messageOf(1002));
    }

    @Override
    public final FixedQueue getHandlers() {
        return handlers;
    }
}
