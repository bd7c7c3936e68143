/*
 * Holds one NamedStore built from the application context rather than the given context.
 */
package app.banner;

import android.content.Context;

import app.storage.NamedStore;

public final class ChartboostHolder {
    public final NamedStore cache;

    public ChartboostHolder(Context context) {
        this.cache = new NamedStore(context.getApplicationContext(), "chartboost");
    }
}
