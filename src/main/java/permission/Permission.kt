package permission

import android.app.Activity
import permissions.PermissionHelper

/** Before Android 13 notifications need no runtime permission: it counts as granted. */
fun requestPermissionGranted(activity: Activity) {
    PermissionHelper.onGranted(activity)
}
