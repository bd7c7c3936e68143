package com.garretra.playground.skins

import android.os.Looper
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import org.robolectric.TestLifecycleApplication
import org.robolectric.shadows.ShadowDialog
import java.lang.reflect.Method
import java.time.Duration

/**
 * Robolectric runs every test with this subclass of the app (the Test<Name> convention): after each
 * test, ads still on screen are closed (the ad SDK's state is process-wide, so one left open would
 * fail the next test's shows) and Koin stops.
 */
class TestMelonModsApp : MelonModsApp(), TestLifecycleApplication {
    override fun beforeTest(method: Method) {}

    override fun prepareTest(test: Any) {}

    override fun afterTest(method: Method) {
        // A close may load the next ad, which a waiting screen shows: close until none is left.
        repeat(5) {
            val open = ShadowDialog.getShownDialogs().filter { it.isShowing }
            if (open.isEmpty()) return@repeat
            open.forEach { it.dismiss() }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        MelonModsApp.mediationManager = null
        stopKoin()
    }
}
