package shared

import ads.MediationManager

/** The last manager created, shared by the SDK's parts. */
object SharedState {
    @JvmField
    var manager: MediationManager? = null
}
