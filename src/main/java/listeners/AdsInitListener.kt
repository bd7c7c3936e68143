package listeners

/** The init listener: one class, app.ads.SplashAdHandler. */
typealias AdsInitListener = app.ads.SplashAdHandler
