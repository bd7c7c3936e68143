/*
 * Runs InitializationImpl under Robolectric. Each test builds the manager with the manager helper,
 * then either starts a load or waits for initialization, shows an ad and checks the callbacks. The
 * shared AdCallback records these callbacks as strings in events, in the order they arrive. Waits
 * go through idleUntil on manager state or on events. After each test, closeAds dismisses any
 * dialog still showing.
 */
package com.velvovik.internal.impl

import android.app.Activity
import android.os.Looper
import ads.AdCallback
import ads.AdError
import ads.AdImpression
import bidserver.BidServer
import com.garretra.playground.skins.idleUntil
import com.velvovik.internal.services.ManagerContext
import com.velvovik.internal.services.ServiceRegistry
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
import settings.SdkSettings

@RunWith(RobolectricTestRunner::class)
class InitializationImplTest {
    /**
     * Assertions compare the whole list, so order matters. JUnit makes a new test instance for
     * each test, so each test starts with an empty list.
     */
    private val events = ArrayList<String>()
    private val callback = object : AdCallback {
        override fun onAdLoaded(ad: AdImpression) { events += "loaded" }
        override fun onFailed(message: String) { events += "failed:$message" }
        override fun onShown() { events += "shown" }
        override fun onComplete() { events += "completed" }
        override fun onClosed() { events += "closed" }
    }

    /** An ad left on screen is closed, so the SDK's state does not pass to the next test. */
    @After
    fun closeAds() {
        // The first idle lets queued main-looper work, such as a pending show, run before the
        // dismiss pass. The second idle runs what the dismissals post.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { it.dismiss() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** The manager of the shipped settings, built as the splash builds it. */
    private fun manager(activity: Activity, types: Int = 7, id: String = activity.packageName, configUrl: String? = null): InitializationImpl {
        val services = ManagerContext(activity.application, activity)
        ServiceRegistry.attach(services)
        val builder = ManagerBuilder()
        // Without a configUrl, the extras hold no configUrl key.
        if (configUrl != null) builder.extras["configUrl"] = configUrl
        builder.appId = id
        builder.enabledTypes = types
        builder.services = services
        return InitializationImpl(builder)
    }

    @Test
    fun interstitialLoadsThroughYandexShowsAndReportsShownThenClosed() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = manager(activity)
        manager.loadInterstitial()
        idleUntil { manager.isInterstitialReady() }

        manager.showInterstitial(activity, callback)
        idleUntil { "shown" in events }
        // Another full-screen ad is on screen: a second show fails with 2001.
        manager.showInterstitial(activity, callback)
        assertEquals("failed:" + AdError(2001).message, events.last())

        ShadowDialog.getLatestDialog().dismiss()
        idleUntil { "closed" in events }
        // The failure from the second show sits between shown and the first ad's completed/closed,
        // so it does not close the ad already on screen.
        assertEquals(listOf("shown", "failed:" + AdError(2001).message, "completed", "closed"), events)
        // After the close the next interstitial loads.
        idleUntil { manager.isInterstitialReady() }
    }

    @Test
    fun disabledInterstitialFailsWith1002() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = manager(activity, types = 1)
        // No load is started here, so the test waits for initialization before the show.
        idleUntil { manager.initialized }
        manager.showInterstitial(activity, callback)
        // The failure is the only event and arrives during the call.
        assertEquals(listOf("failed:" + AdError(1002).message), events)
    }

    @Test
    fun rewardedShowsAndReportsCompletion() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = manager(activity)
        manager.loadRewarded()
        // Rewarded readiness is read from the waterfall's cached agent.
        idleUntil { manager.rewardedMediation.waterfall.findCachedAgent() != null }
        manager.showRewarded(activity, callback)
        idleUntil { "shown" in events }
        ShadowDialog.getLatestDialog().dismiss()
        idleUntil { "closed" in events }
        assertEquals(listOf("shown", "completed", "closed"), events)
    }

    @Test
    fun withoutABannerRefreshFromTheServerTheSavedOneIsRestored() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val prefs = com.velvovik.internal.Globals.preferences(activity)
        // commit writes synchronously, so the value is stored before the manager is built and
        // reads it.
        prefs.edit().putInt("pref_banner_refresh", 45).commit()
        val manager = manager(activity, types = 1)
        idleUntil { manager.initialized }
        // No configUrl is given, so the saved 45 survives initialization in both SdkSettings and
        // the preferences.
        assertEquals(45, SdkSettings.current.bannerRefreshInterval)
        assertEquals(45, prefs.getInt("pref_banner_refresh", -1))
    }

    @Test
    fun settingsFromTheConfigServerAndALoadErrorMovesTheWaterfallOn() {
        val server = BidServer()
        // There are two units of one network: "bad" with an ad unit id that fails and "good" with
        // a valid one. The interstitial list carries two floors.
        server.config = "{\"networks\":[" +
            "{\"net\":\"Yandex\",\"label\":\"bad\",\"settings\":{\"inter_id\":\"no-such-unit\"}}," +
            "{\"net\":\"Yandex\",\"label\":\"good\",\"settings\":{\"inter_id\":\"R-M-100-1\"}}]," +
            "\"interstitial\":[2.0,1.0]}"
        try {
            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            val manager = manager(activity, id = "loopback.test", configUrl = server.address + "/config")
            manager.loadInterstitial()
            idleUntil { manager.isInterstitialReady() }
            // The higher floor goes first.
            val units = manager.interstitialMediation.waterfall.units
            // units[0], the first unit tried, keeps its load error. The waterfall then moves on,
            // and the good unit ends up as the cached agent. The error doubles as the assertion
            // message.
            assertTrue(units[0].error, units[0].error.startsWith("Invalid ad unit id"))
            assertEquals("R-M-100-1", manager.interstitialMediation.waterfall.findCachedAgent()!!.placementId)
        } finally {
            // The server is stopped even when an assertion fails.
            server.stop()
        }
    }
}
