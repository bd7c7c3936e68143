/*
 * Drives the splash screen through its ad outcomes under Robolectric. A normal start should create
 * the mediation manager, show the interstitial and hand off to the main screen, whose banner then
 * loads. Other tests register an invalid adapter for every network, start the main screen with no
 * manager, or call the splash ad handler directly with an unregistered id. Before each test the
 * image storage points at the sample resources and the registered managers are cleared. After each
 * test the looper idles, any dialog still showing is dismissed, and the static manager and Glide
 * are cleared.
 */
package com.garretra.playground.skins.ui.activities

import android.os.Looper
import android.view.View
import app.ads.SplashAdHandler
import com.garretra.playground.skins.MelonModsApp
import com.garretra.playground.skins.idleUntil
import com.velvovik.internal.impl.InitializationImpl
import com.velvovik.internal.impl.InactiveManager
import com.velvovik.internal.impl.InvalidNetworkAdapter
import com.velvovik.internal.services.InternalServices
import com.yandex.mobile.ads.banner.BannerAdView
import com.bumptech.glide.Glide
import org.junit.Before
import java.io.File
import org.junit.Assert.assertEquals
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
    private val main = MainActivity::class.java.name

    /** The main screen's images come from the sample storage of the tests. */
    @Before
    fun pointStorageAtSamples() {
        // Climbs from 1.png through dragon and mods to the storage folder itself, which the system
        // property then hands to the app as its root.
        val storage = File(javaClass.classLoader!!.getResource("storage/mods/dragon/1.png")!!.toURI()).parentFile.parentFile.parentFile
        System.setProperty("firebase.storage.dir", storage.path)
        // A new process: no manager of an earlier test is reused.
        InternalServices.managers.clear()
    }

    /** An ad left on screen is closed, so the SDK's state does not pass to the next test. */
    @After
    fun closeAds() {
        // Idling first lets pending callbacks finish, so an ad that is about to open is already on
        // screen when the dismiss pass below runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Every ad left on screen is closed, so the SDK's count of full-screen ads does not pass on.
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { it.dismiss() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The manager sits in a static field of the app and Glide is a process-wide singleton, so
        // both are cleared here by hand.
        MelonModsApp.mediationManager = null
        Glide.tearDown()
    }

    @Test
    fun splashCreatesTheManagerShowsTheInterstitialThenTheMainScreenShowsTheBanner() {
        // setup() takes the splash through create, start and resume, and by then the manager must
        // already be assigned.
        val splash = Robolectric.buildActivity(CustomSplashActivity::class.java).setup().get()
        assertTrue(MelonModsApp.mediationManager is InitializationImpl)
        // The hand-off comes after the asynchronous ad flow, so the looper is stepped until an
        // intent is queued. peek leaves that intent in place for the next line to consume.
        idleUntil { shadowOf(splash).peekNextStartedActivity() != null }
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(main, next.component!!.className)
        assertTrue(splash.isFinishing)
        // The interstitial was shown over the splash.
        val ad = ShadowDialog.getLatestDialog()
        assertTrue(ad.isShowing)
        ad.dismiss()

        // The main screen is built from the very intent the splash started, so it sees the same
        // extras as a real launch.
        val mainScreen = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // The banner slot gets its BannerAdView child only after the load completes on the looper.
        idleUntil { mainScreen.binding.banner.getChildAt(0) is BannerAdView }
    }

    @Test
    fun whenTheInterstitialFailsTheSplashStillOpensTheMainScreen() {
        // The networks' SDKs are missing: their adapters cannot initialize, so the waterfall fails.
        val networks = listOf("Yandex", "Vungle", "InMobi", "IronSource")
        // An invalid adapter registered under each network name takes that network's place, so
        // every step of the waterfall fails.
        networks.forEach { InternalServices.registerAdapter(InvalidNetworkAdapter(it, "Not found")) }
        try {
            val splash = Robolectric.buildActivity(CustomSplashActivity::class.java).setup().get()
            idleUntil { shadowOf(splash).peekNextStartedActivity() != null }
            assertEquals(main, shadowOf(splash).nextStartedActivity.component!!.className)
            assertTrue(splash.isFinishing)
            // No dialog was ever shown, so the splash moved on without an interstitial.
            assertEquals(null, ShadowDialog.getLatestDialog())
        } finally {
            // The adapter registry outlives the test, so the finally block removes the invalid
            // adapters even when an assertion fails.
            networks.forEach { InternalServices.adapterManager.adapters.remove(it) }
        }
    }

    @Test
    fun withoutAManagerTheMainScreenBannerIsGone() {
        // Cleared explicitly so the main screen takes its branch for a missing manager.
        MelonModsApp.mediationManager = null
        val mainScreen = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(View.GONE, mainScreen.binding.banner.visibility)
    }

    @Test
    fun notRegisteredIdGoesOnToTheMainScreenWithoutAds() {
        // Only create() runs, so the splash's own ad flow is not started and the handler is driven
        // by hand below.
        val splash = Robolectric.buildActivity(CustomSplashActivity::class.java).create().get()
        val invalid = InactiveManager("Invalid")
        // The configuration carries the not-registered message and an inactive manager. The
        // handler must install that manager and still navigate to the main screen.
        SplashAdHandler(splash).onAdResult(com.velvovik.internal.InitialConfiguration("Not registered ID", invalid, null, false))
        assertEquals(invalid, MelonModsApp.mediationManager)
        assertEquals(main, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }
}
