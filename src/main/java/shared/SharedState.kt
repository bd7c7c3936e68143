package shared

import ads.MediationManager
import settings.SdkSettings as CurrentSettings

/** The last manager created and the settings object, shared by the SDK's parts. */
object SharedState {
    @JvmField
    var manager: MediationManager? = null

    @JvmField
    var settings: Any = CurrentSettings.current
}
