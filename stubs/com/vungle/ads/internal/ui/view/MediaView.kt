// Stand-in for the Vungle SDK's media view: the plain frame where a native ad's main image goes.
package com.vungle.ads.internal.ui.view

import android.content.Context
import android.widget.FrameLayout

class MediaView(context: Context) : FrameLayout(context)
