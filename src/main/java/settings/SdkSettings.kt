package settings

import ads.MediationManager
import com.velvovik.internal.impl.AdsSettingsImpl

/** The SDK's one settings object and the manager banners use when none is set on them. */
object SdkSettings {
    @JvmField
    val current = AdsSettingsImpl()

    val defaultManager: MediationManager?
        get() = shared.SharedState.manager
}
