package splashsettings

/** The splash's settings: how long it shows at most, in seconds. */
class SplashSettings {
    var splashDuration = 0

    companion object {
        val instance = SplashSettings()
    }
}
