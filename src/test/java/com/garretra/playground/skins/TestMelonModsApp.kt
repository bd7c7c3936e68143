package com.garretra.playground.skins

import org.koin.core.context.stopKoin
import org.robolectric.TestLifecycleApplication
import java.lang.reflect.Method

/** Robolectric runs every test with this subclass of the app (the Test<Name> convention): Koin stops after each test. */
class TestMelonModsApp : MelonModsApp(), TestLifecycleApplication {
    override fun beforeTest(method: Method) {}

    override fun prepareTest(test: Any) {}

    override fun afterTest(method: Method) {
        stopKoin()
    }
}
