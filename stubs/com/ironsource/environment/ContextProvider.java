// Stand-in for the IronSource SDK's context provider: told the activity that ads show over (nothing here needs it).
package com.ironsource.environment;

import android.app.Activity;

public final class ContextProvider {

    private static final ContextProvider instance = new ContextProvider();

    public static ContextProvider getInstance() {
        return instance;
    }

    public void updateActivity(Activity activity) {
    }
}
