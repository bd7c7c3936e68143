// Stand-in for the Vungle SDK's media view: the plain frame where a native ad's main image goes.
package media

import android.content.Context
import android.widget.FrameLayout

class NativeMediaView(context: Context) : FrameLayout(context)
