package com.velvovik.internal.integration;

import android.app.Activity;

import com.velvovik.internal.impl.InitializationImpl;
import com.velvovik.mediation.NetworkAgent;

/** The app-return page: shown when the user comes back to the app, it ends at once here. */
public final class ReturnPage {
    public final Activity activity;
    public final InitializationImpl manager;

    public ReturnPage(Activity activity, InitializationImpl manager) {
        this.activity = activity;
        this.manager = manager;
    }

    public final void show(NetworkAgent agent) {
        agent.onAdShown();
        agent.onAdClosed();
    }
}
