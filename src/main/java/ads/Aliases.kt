package ads

/** Names the recovered code uses for the one listener, the one manager and an impression. */
typealias AdListener = AdCallback
typealias ContentListener = AdCallback
typealias LoadedAd = AdImpression
typealias Initialization = MediationManager
