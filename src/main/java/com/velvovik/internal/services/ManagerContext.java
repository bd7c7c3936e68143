package com.velvovik.internal.services;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/** The application and the activity a manager is built from. */
public final class ManagerContext {
    public final Application application;
    public final Activity activity;

    public ManagerContext(Application application, Activity activity) {
        this.application = application;
        this.activity = activity;
    }

    public final Context context() {
        return application;
    }
}
