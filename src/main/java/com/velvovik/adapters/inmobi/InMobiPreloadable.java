/*
 * Lets a bidding unit start a preload on either InMobi agent type.
 */
package com.velvovik.adapters.inmobi;

import android.content.Context;

public interface InMobiPreloadable {
    void preload(Context context, InMobiBidding bidding);
}
