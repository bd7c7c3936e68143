/*
 * Sets the readyFlag field of a given NamedStore to 1.
 */
package app.banner;

import app.storage.NamedStore;

public abstract class BannerUtils {

    public static void setReadyFlag(NamedStore banner) {
        banner.readyFlag = 1;
    }
}
