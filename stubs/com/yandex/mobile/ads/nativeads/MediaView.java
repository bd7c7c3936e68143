// Stand-in for the Yandex Mobile Ads SDK (outside code that cannot be had here): the view media assets play in.
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
