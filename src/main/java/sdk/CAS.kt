package sdk

import com.velvovik.internal.impl.AdsSettingsImpl
import settings.SdkSettings as CurrentSettings

/** The SDK's entry for its settings. */
object CAS {
    @JvmStatic
    val settings: AdsSettingsImpl get() = CurrentSettings.current
}
