package com.velvovik.internal.services;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/** The application and the activity a manager is built from. */
public final class d_2 {
    public final Application application;
    public final Activity activity;

    public d_2(Application application, Activity activity) {
        this.application = application;
        this.activity = activity;
    }

    public final Context b() {
        return application;
    }
}
