package androidx.appcompat.widget;

import android.app.Activity;

import com.velvovik.internal.impl.InitializationImpl;
import com.velvovik.mediation.NetworkAgent;

/** The app-return page: shown when the user comes back to the app, it ends at once here. */
public final class e4_2 {
    public final Activity activity;
    public final InitializationImpl manager;

    public e4_2(Activity activity, InitializationImpl manager) {
        this.activity = activity;
        this.manager = manager;
    }

    public final void show(NetworkAgent agent) {
        agent.onAdShown();
        agent.onAdClosed();
    }
}
