package config

/** Settings that the show flow reads. */
object AdConfig {
    val loadingMode: Int get() = settings.SdkSettings.current.loadingMode
    val rewardedFlag: Boolean? get() = settings.SdkSettings.current.allowInterForRewarded
}
