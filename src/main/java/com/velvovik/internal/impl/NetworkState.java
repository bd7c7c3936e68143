package com.velvovik.internal.impl;

import com.bumptech.glide.k_2;
import com.velvovik.internal.services.d_2;
import com.velvovik.mediation.NetworkAdapter;

import java.util.HashMap;

import app.ads.SplashAdHandler;

public final class NetworkState {
    public String appId = "";
    /**
     * A new entry starts with load state 7, an empty appId and ready false.
     */
    public int loadState = 7;
    public k_2 loader;
    public NetworkAdapter adapter;
    public d_2 services;
    public SplashAdHandler config;
    public final HashMap extras = new HashMap();
    public boolean ready;
}
