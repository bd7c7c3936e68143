package com.velvovik.internal.impl;

import com.velvovik.internal.InitialConfiguration;
import com.velvovik.internal.services.ManagerContext;
import com.velvovik.mediation.NetworkAdapter;

import java.util.HashMap;

import app.ads.SplashAdHandler;

public final class ManagerBuilder {
    public String appId = "";
    /**
     * A new entry starts with enabled types 7, an empty appId and testMode false.
     */
    public int enabledTypes = 7;
    public InitialConfiguration consentFlow;
    public NetworkAdapter adapter;
    public ManagerContext services;
    public SplashAdHandler initListener;
    public final HashMap extras = new HashMap();
    public boolean testMode;
}
