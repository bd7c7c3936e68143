/*
 * Drives CASBannerView in a Robolectric activity through the SDK's load path, recording the
 * networks the listener is told loaded and the failure messages it gets. The banner helper
 * registers the activity with ServiceRegistry, builds a manager from a ManagerBuilder, attaches
 * it, and turns on autoload with a 30-second refresh. The tests then run the main looper until the
 * banner shows an ad view. They cover a first load with a timed refresh, refresh paused while
 * hidden, a native unit from a local bid server's config, the error path without a manager, and
 * the size read from layout attributes.
 */
package com.cleversolutions.ads.android

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import ads.AdCallback
import ads.AdError
import ads.AdImpression
import bidserver.BidServer
import com.garretra.playground.skins.idleUntil
import com.velvovik.internal.impl.InitializationImpl
import com.velvovik.internal.impl.ManagerBuilder
import com.velvovik.internal.impl.InactiveManager
import com.velvovik.internal.services.ManagerContext
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.sdk.nativead.NativeAdContainerView
import com.yandex.mobile.ads.banner.BannerAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CASBannerViewTest {
    private val loaded = ArrayList<String>()
    private val failed = ArrayList<String>()
    private val listener = object : AdCallback {
        override fun onAdLoaded(ad: AdImpression) { loaded += ad.network }
        override fun onFailed(message: String) { failed += message }
        override fun onShown() {}
        override fun onComplete() {}
        override fun onClosed() {}
    }

    /**
     * Advances the main looper's clock, so posted refresh timers fire without real waiting.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** A banner in an activity, set up as the main screen sets it up. */
    private fun banner(id: String? = null, configUrl: String? = null): CASBannerView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ServiceRegistry.attach(ManagerContext(activity.application, activity))
        val state = ManagerBuilder()
        // Only tests that pass configUrl point the manager at a config server.
        if (configUrl != null) state.extras["configUrl"] = configUrl
        state.appId = id ?: activity.packageName
        state.enabledTypes = 3
        val manager = InitializationImpl(state)
        val banner = CASBannerView(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(banner) })
        banner.setManager(manager)
        banner.setAdListener(listener)
        banner.setAutoloadEnabled(true)
        banner.setRefreshInterval(30)
        // With this set-up startLoad returns -1, unlike the 1002 that the manager-less test
        // expects.
        assertEquals(-1, banner.startLoad())
        return banner
    }

    @Test
    fun bannerShowsTheYandexViewAndRefreshesAfterTheInterval() {
        val banner = banner()
        idleUntil { banner.getChildAt(0) is BannerAdView }
        val first = banner.getChildAt(0)
        assertEquals(listOf("Yandex"), loaded)

        // Thirty-one seconds passes the 30-second refresh interval by one, so the refresh is due.
        idle(31)
        idleUntil { banner.getChildAt(0) !== first }
        assertTrue(banner.getChildAt(0) is BannerAdView)
        assertEquals(listOf("Yandex", "Yandex"), loaded)
    }

    @Test
    fun hiddenBannerStopsRefreshingAndResumesWhenShown() {
        val banner = banner()
        idleUntil { banner.getChildAt(0) is BannerAdView }
        val first = banner.getChildAt(0)

        banner.visibility = View.GONE
        // Forty seconds would cover a refresh, so loaded staying at one shows the hidden banner
        // did not load again.
        idle(40)
        assertEquals(0, banner.childCount)
        assertEquals(1, loaded.size)

        banner.visibility = View.VISIBLE
        idle(1)
        // Once shown again, the banner puts back the view it already had instead of loading a new
        // one.
        assertSame(first, banner.getChildAt(0))
        idle(31)
        idleUntil { banner.getChildAt(0) !== first }
        assertNotSame(first, banner.getChildAt(0))
    }

    @Test
    fun nativeUnitFillsTheBannerThroughYandexNativeAd() {
        val server = BidServer()
        // The config lists only a Yandex network labelled native, so the banner's ad has to come
        // from a native unit.
        server.config = "{\"networks\":[{\"net\":\"Yandex\",\"label\":\"native\"," +
            "\"settings\":{\"native_id\":\"demo-native-yandex\"}}],\"banner\":[1.0]}"
        try {
            val banner = banner("native.test", server.address + "/config")
            idleUntil { banner.getChildAt(0) is NativeAdContainerView }
            val view = banner.getChildAt(0) as NativeAdContainerView
            // The headline shows that the native id from the config reached the ad.
            assertEquals("Ad demo-native-yandex", view.headlineView.text.toString())
            assertEquals(listOf("Yandex"), loaded)
        } finally {
            // Stopped in finally, so a failed assertion does not leave the server running.
            server.stop()
        }
    }

    @Test
    fun withoutAnSdkManagerTheLoadReports1002AndTheBannerHides() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // No SDK manager in this process (the default manager is the last one created).
        shared.SharedState.manager = null
        val banner = CASBannerView(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(banner) })
        banner.setManager(InactiveManager("Invalid"))
        banner.setAdListener(listener)
        val code = banner.startLoad()
        assertEquals(1002, code)
        // startLoad only returns the code; the failure reaches the listener through
        // reportLoadError, and idle(1) runs anything that call posted.
        banner.reportLoadError(AdError(code))
        idle(1)
        assertEquals(listOf(AdError(1002).message), failed)
        assertEquals(View.GONE, banner.visibility)
    }

    @Test
    fun sizeIsBannerByDefaultAndTakesTheLayoutAttribute() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertEquals(ads.AdSize.BANNER, CASBannerView(activity).getSize())
        // The bannerSize attribute set to mediumRectangle selects MEDIUM_RECTANGLE over the BANNER
        // default.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(com.velvovik.sdk.android.R.attr.bannerSize, "mediumRectangle").build()
        assertEquals(ads.AdSize.MEDIUM_RECTANGLE, CASBannerView(activity, attrs).getSize())
    }
}
