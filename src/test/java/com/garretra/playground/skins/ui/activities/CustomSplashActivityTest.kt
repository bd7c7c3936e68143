package com.garretra.playground.skins.ui.activities

import android.os.Looper
import app.ads.SplashAdHandler
import com.garretra.playground.skins.MelonModsApp
import com.velvovik.internal.impl.InitializationImpl
import com.velvovik.internal.impl.f_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CustomSplashActivityTest {
    private val main = "com.garretra.playground.skins.ui.activities.MainActivity"

    /** An ad left on screen is closed, so the SDK's state does not pass to the next test. */
    @After
    fun closeAds() {
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.dismiss()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun idleUntil(condition: () -> Boolean) {
        repeat(300) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        assertTrue("condition not reached", condition())
    }

    @Test
    fun splashCreatesTheManagerShowsTheInterstitialThenOpensTheMainScreen() {
        val splash = Robolectric.buildActivity(CustomSplashActivity::class.java).setup().get()
        assertTrue(MelonModsApp.mediationManager is InitializationImpl)
        idleUntil { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(main, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
        // The interstitial was shown over the splash.
        val ad = ShadowDialog.getLatestDialog()
        assertNotNull(ad)
    }

    @Test
    fun notRegisteredIdGoesOnToTheMainScreenWithoutAds() {
        val splash = Robolectric.buildActivity(CustomSplashActivity::class.java).create().get()
        val invalid = f_2("Invalid")
        SplashAdHandler(splash).onAdResult(com.bumptech.glide.k_2("Not registered ID", invalid, null, false))
        assertEquals(invalid, MelonModsApp.mediationManager)
        assertEquals(main, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }
}
