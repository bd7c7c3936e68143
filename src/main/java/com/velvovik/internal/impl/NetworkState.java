package com.velvovik.internal.impl;

import com.velvovik.internal.InitialConfiguration;
import com.velvovik.internal.services.ManagerContext;
import com.velvovik.mediation.NetworkAdapter;

import java.util.HashMap;

import app.ads.SplashAdHandler;

public final class NetworkState {
    public String appId = "";
    /**
     * A new entry starts with load state 7, an empty appId and ready false.
     */
    public int loadState = 7;
    public InitialConfiguration loader;
    public NetworkAdapter adapter;
    public ManagerContext services;
    public SplashAdHandler config;
    public final HashMap extras = new HashMap();
    public boolean ready;
}
