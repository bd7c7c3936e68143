package sdk

import com.velvovik.internal.impl.AdsSettingsImpl
import settings.SdkSettings

/** The SDK's entry for its settings. */
object CAS {
    @JvmStatic
    val settings: AdsSettingsImpl get() = SdkSettings.current
}
