/*
 * Runs the mediation manager's bidding against a local BidServer. The server answers bid requests
 * from its demand map, serves a network config when a test names networks, and records every
 * request and every win or loss notice. Tests load banners, interstitials and rewarded ads, then
 * check which unit won, the notice prices, the errors of each unit and the fallback to the
 * waterfall. Callback events are appended to a list that also appears in every timeout message.
 * Static SDK state is reset after each test.
 */
package com.velvovik.internal.bidding

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import android.widget.RelativeLayout
import ads.AdCallback
import ads.AdImpression
import bidserver.BidServer
import com.inmobi.ads.InMobiBanner
import com.inmobi.sdk.InMobiSdk
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout
import com.velvovik.adapters.ironsource.IronSourceBannerListener
import com.velvovik.adapters.ironsource.IronSourceDemandOnlyInterstitialListener
import com.velvovik.adapters.ironsource.IronSourceRewardedAgent
import com.cleversolutions.ads.android.CASBannerView
import com.velvovik.internal.impl.InitializationImpl
import com.velvovik.internal.impl.ManagerBuilder
import com.velvovik.internal.services.InternalServices
import com.velvovik.internal.services.ManagerContext
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.sdk.nativead.NativeAdContainerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BiddingTest {
    /**
     * A new server for each test instance, stopped in the teardown.
     */
    private val server = BidServer()
    /**
     * Callback events in order, for example loaded:Vungle, failed:message, shown, completed,
     * closed.
     */
    private val events = ArrayList<String>()
    private val callback = object : AdCallback {
        override fun onAdLoaded(ad: AdImpression) { events += "loaded:" + ad.network }
        override fun onFailed(message: String) { events += "failed:$message" }
        override fun onShown() { events += "shown" }
        override fun onComplete() { events += "completed" }
        override fun onClosed() { events += "closed" }
    }
    /**
     * Created with the test instance; it serves as the context for managers and banners and as the
     * host for shows.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @After
    fun stop() {
        server.stop()
        // This SDK state is static and would otherwise carry over into the next test.
        InMobiSdk.demand.clear()
        IronSource.levelPlayRevenue = null
        com.velvovik.internal.SdkReports.liveLevelPlayBanner = null
        InternalServices.adapterManager.adapters.remove("InMobi") // an init (failed or not) stays with the adapter
    }

    /**
     * Same wait as the app tests, but a timeout also prints the events and the server's notices.
     */
    private fun idleUntil(condition: () -> Boolean) =
        com.garretra.playground.skins.idleUntil(what = { "$events ${server.notices}" }, condition = condition)

    /** The imps that the bid requests asked for the given unit. */
    private fun imps(unit: String) =
        server.requests.map { it.getJSONArray("imp").getJSONObject(0) }.filter { it.getString("tagid") == unit }

    /**
     * Builds one network entry of the config JSON. settings is spliced in raw, so it must be
     * comma-separated key-value pairs.
     */
    private fun vungle(label: String, settings: String, endpoint: String = "ep-1", publisher: String = "pub-1") =
        """{"net":"Vungle","label":"$label","settings":{"app_id":"vungle-app","publisher_id":"$publisher","endpoint":"$endpoint",$settings}}"""

    /**
     * The manager of the shipped settings with the bid endpoint at the stand-in server. Given
     * networks (floor 1 each) replace the shipped ones, served by the stand-in server.
     */
    private fun manager(vararg networks: String, types: Int = 3): InitializationImpl {
        // The manager reaches the app and the activity through the registry, so the registry must
        // be attached before the build.
        ServiceRegistry.attach(ManagerContext(activity.application, activity))
        val builder = ManagerBuilder()
        if (networks.isNotEmpty()) {
            // One floor of 1.0 per network for each ad type; for example, two networks give
            // [1.0,1.0].
            val floors = networks.joinToString(",") { "1.0" }
            server.config = """{"networks":[${networks.joinToString(",")}],"banner":[$floors],"interstitial":[$floors],"rewarded":[$floors]}"""
            // Only when networks are given is the config fetched from the server; otherwise the
            // shipped settings apply.
            builder.extras["configUrl"] = server.address + "/config"
        }
        // Bid requests always go to the local server.
        builder.extras["bidUrl"] = server.address
        // The package name goes with the shipped settings, and bidding.test with a served config.
        builder.appId = if (networks.isEmpty()) activity.packageName else "bidding.test"
        builder.enabledTypes = types // the splash enables banner and interstitial
        return InitializationImpl(builder)
    }

    private fun showInterstitial(manager: InitializationImpl) {
        manager.loadInterstitial()
        // The shipped Yandex unit may fill first; the show waits for the auction's winner.
        idleUntil { manager.isInterstitialReady() && manager.interstitialMediation.bidding.findCachedAgent() != null }
        // Shows only after a bidding agent is cached, so the winner recorded by the test is the ad
        // shown.
        manager.showInterstitial(activity, callback)
        idleUntil { "closed" in events }
    }

    private fun banner(manager: InitializationImpl): CASBannerView {
        val banner = CASBannerView(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(banner) })
        banner.setManager(manager)
        banner.setAdListener(callback)
        banner.setAutoloadEnabled(true)
        // With autoload enabled, startLoad begins the first load once the manager and listener are
        // set.
        banner.startLoad()
        return banner
    }

    @Test
    fun vungleBidsWinTheBannerAndTheInterstitialLoadFromMarkupAndShow() {
        // Demand sets the price the server bids for each unit id.
        server.demand["V-INTER"] = 2.5
        server.demand["V-BANNER"] = 1.5
        val manager = manager()
        showInterstitial(manager)
        assertEquals(listOf("shown", "completed", "closed"), events)

        val banner = banner(manager)
        idleUntil { banner.getChildAt(0) is RelativeLayout }
        assertEquals("loaded:Vungle", events.last())
        // Win notices follow load order: the interstitial's first, then the banner's.
        assertEquals(listOf("V-INTER", "V-BANNER"), server.notices.map { it.substringAfter("/notice/win?unit=").substringBefore('&') })
        // The banner's impression is asked for as a banner, not as a full-screen ad.
        val imp = imps("V-BANNER").first()
        // instl is 0 for the banner imp.
        assertEquals(0, imp.getInt("instl"))
        assertEquals("banner", imp.getJSONObject("banner").getJSONObject("ext").getString("placementtype"))
    }

    @Test
    fun aVungleNativeBidWinsTheBannerAndShowsInANativeView() {
        server.demand["V-NATIVE"] = 3.0
        val manager = manager(vungle("a", "\"banner_id\":\"V-BANNER\",\"native_id\":\"V-NATIVE\""))
        val banner = banner(manager)
        // A native win renders in a NativeAdContainerView rather than a RelativeLayout.
        idleUntil { banner.getChildAt(0) is NativeAdContainerView }
        assertEquals("loaded:Vungle", events.last())
        // The native unit's single imp asks for a native object.
        assertTrue(imps("V-NATIVE").single().has("native"))
    }

    @Test
    fun ofTwoBidsTheLowerGetsALossNoticeWithTheWinningPrice() {
        server.demand["V-LOW"] = 1.5
        server.demand["V-HIGH"] = 2.5
        val manager = manager(vungle("a", "\"inter_id\":\"V-LOW\""), vungle("b", "\"inter_id\":\"V-HIGH\""))
        manager.loadInterstitial()
        // The wait covers both notices, the win and the loss.
        idleUntil { manager.isInterstitialReady() && server.notices.size == 2 }
        assertEquals("V-HIGH", manager.interstitialMediation.bidding.findCachedAgent()!!.placementId)
        assertTrue(server.notices[0], server.notices[0].startsWith("/notice/win?unit=V-HIGH"))
        // The loss notice carries the winning price 2.5 and reason 102.
        assertTrue(server.notices[1], server.notices[1].startsWith("/notice/loss?unit=V-LOW") &&
                server.notices[1].endsWith("&price=2.5&reason=102"))
    }

    @Test
    fun anEmptyEndpointOrPublisherIdFailsTheUnitWithCode6AndTheWaterfallGoesOn() {
        server.demand["V-1"] = 2.5
        server.demand["V-2"] = 2.5
        val manager = manager(vungle("a", "\"inter_id\":\"V-1\"", endpoint = ""),
            vungle("b", "\"inter_id\":\"V-2\"", publisher = ""),
            """{"net":"Yandex","label":"w","settings":{"inter_id":"R-M-100-1"}}""")
        manager.loadInterstitial()
        idleUntil { manager.isInterstitialReady() }
        // Sorting by placement id puts the endpoint failure (V-1) before the publisher failure
        // (V-2).
        val units = manager.interstitialMediation.bidding.units.sortedBy { it.placementId }
        assertEquals(listOf("Endpoint is not configured properly", "PublisherId is not configured properly"), units.map { it.error })
        assertEquals(listOf(6, 6), units.map { it.errorCode })
        // The waterfall unit fills instead.
        assertEquals("Yandex", manager.interstitialMediation.waterfall.findCachedAgent()!!.network)
        // Neither bidding unit produced a bid, so no notice is sent.
        assertEquals(emptyList<String>(), server.notices)
    }

    @Test
    fun inMobiBannerAndInterstitialWinThroughPreloadedBidsAndShow() {
        // InMobi demand is keyed by placement. The 3.0 for 1002 is the interstitial price checked
        // below.
        InMobiSdk.demand[1001L] = 2.0
        InMobiSdk.demand[1002L] = 3.0
        val manager = manager()
        showInterstitial(manager)
        assertEquals(listOf("shown", "completed", "closed"), events)
        // The InMobi unit keeps the price of its preloaded bid.
        assertEquals(3.0, manager.interstitialMediation.bidding.units.single { it.network == "InMobi" }.cpm, 0.0)

        val banner = banner(manager)
        // The InMobi banner is nested inside a FrameLayout in the banner view.
        idleUntil { (banner.getChildAt(0) as? FrameLayout)?.getChildAt(0) is InMobiBanner }
        assertEquals("loaded:InMobi", events.last())
    }

    @Test
    fun anInMobiPreloadFailureFailsOnlyThatUnit() {
        server.demand["V-INTER"] = 1.5
        val manager = manager()
        manager.loadInterstitial()
        idleUntil { manager.interstitialMediation.bidding.findCachedAgent() != null }
        // Sorting by network puts InMobi before Vungle for the destructuring.
        val (inMobiUnit, vungleUnit) = manager.interstitialMediation.bidding.units.sortedBy { it.network }
        // With no InMobi demand set, its preload fails as NO_FILL with code 3.
        assertEquals(listOf("NO_FILL", 3), listOf(inMobiUnit.error, inMobiUnit.errorCode))
        assertEquals("V-INTER", manager.interstitialMediation.bidding.findCachedAgent()!!.placementId)
        // The other unit still bid at its own price.
        assertEquals(1.5, vungleUnit.cpm, 0.0)
    }

    @Test
    fun ironSourceDemandOnlyBannerAndInterstitialFillThroughTheSharedListeners() {
        // The shared listeners outlive a test: agents of earlier tests' managers (the shipped
        // settings name IS-I too) would still hold the instance ids.
        IronSourceDemandOnlyInterstitialListener.instance.agents.clear()
        // The banner listener is shared in the same way.
        IronSourceBannerListener.instance.agents.clear()
        val manager = manager("""{"net":"IronSource","label":"do","settings":{"app_key":"key-1","banner_id":"IS-B","inter_id":"IS-I"}}""")
        manager.loadInterstitial()
        idleUntil { manager.isInterstitialReady() }
        // Callbacks for an instance id no agent holds change nothing.
        IronSourceDemandOnlyInterstitialListener.instance.onInterstitialAdOpened("IS-X")
        IronSourceDemandOnlyInterstitialListener.instance.onInterstitialAdClosed("IS-X")
        IronSourceBannerListener.instance.onBannerAdLoaded("IS-X")
        assertEquals(emptyList<String>(), events)
        // Only the current manager's interstitial agent is held, under IS-I.
        assertEquals(setOf("IS-I"), IronSourceDemandOnlyInterstitialListener.instance.agents.keys)

        manager.showInterstitial(activity, callback)
        idleUntil { "closed" in events }
        assertEquals(listOf("shown", "completed", "closed"), events)

        val banner = banner(manager)
        // The demand-only banner renders as an ISDemandOnlyBannerLayout.
        idleUntil { banner.getChildAt(0) is ISDemandOnlyBannerLayout }
        assertEquals("loaded:IronSource", events.last())
    }

    @Test
    fun aLevelPlayBannerIsPricedFromItsAdInfoAndWinsItsAuction() {
        // The revenue per impression that LevelPlay's ad info reports.
        IronSource.levelPlayRevenue = 0.004
        server.demand["V-BANNER"] = 3.0
        // Vungle bids first (3.0), then the LevelPlay banner loads.
        val manager = manager()
        val banner = banner(manager)
        // Waits for both the LevelPlay banner and its single loss notice.
        idleUntil { banner.getChildAt(0) is IronSourceBannerLayout && server.notices.size == 1 }
        assertEquals("loaded:IronSource", events.last())
        // The Vungle bid lost to the LevelPlay price, 0.004 revenue per impression = 4.0 CPM.
        assertTrue(server.notices[0], server.notices[0].startsWith("/notice/loss?unit=V-BANNER") &&
                server.notices[0].endsWith("&price=4.0&reason=102"))
    }

    @Test
    fun aNetworkWhoseInitFailsFailsItsUnitWithTheErrorAndTheWaterfallBannerShows() {
        val manager = manager("""{"net":"InMobi","label":"pre","settings":{"account_id":"","banner_id":"1001"}}""",
            """{"net":"Yandex","label":"w","settings":{"banner_id":"R-M-100-1"}}""")
        val banner = banner(manager)
        idleUntil { banner.adContent != null }
        assertEquals(listOf("loaded:Yandex"), events)
        // The waterfall content's controller still keeps the failed bidding unit and its init
        // error.
        assertEquals("Account id is empty", banner.adContent!!.controller.bidding.units.single().error)
    }

    @Test
    fun aLostLevelPlayBidIsDisposedSoTheBannerBidsAgainAndWinsAtTheNextRefresh() {
        // 0.002 revenue is 2.0 CPM. That is below the first bid of 3.0 but above the later bid of
        // 1.0.
        IronSource.levelPlayRevenue = 0.002
        server.demand["V-BANNER"] = 3.0
        val manager = manager(vungle("a", "\"banner_id\":\"V-BANNER\""),
            """{"net":"IronSource","label":"lp","settings":{"app_key":"key-1","levelplay_banner_id":"LP-1"}}""")
        val banner = banner(manager)
        // With a 30 s refresh, the 31 s stepped below covers one refresh.
        banner.setRefreshInterval(30)
        idleUntil { banner.getChildAt(0) is RelativeLayout }
        // The lower demand lets LevelPlay win the refresh auction, which needs the lost bid to
        // have been disposed and placed again.
        server.demand["V-BANNER"] = 1.0
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        idleUntil { banner.getChildAt(0) is IronSourceBannerLayout }
        assertEquals(listOf("loaded:Vungle", "loaded:IronSource"), events)
    }

    @Test
    fun levelPlayInterstitialAndRewardedBidsArePricedFromTheirAdInfoWinAndShow() {
        IronSource.levelPlayRevenue = 0.004
        server.demand["V-INTER"] = 2.0
        server.demand["V-REWARD"] = 2.0
        val manager = manager(vungle("a", "\"inter_id\":\"V-INTER\",\"reward_id\":\"V-REWARD\""),
            """{"net":"IronSource","label":"lp","settings":{"app_key":"key-1","levelplay_inter_id":"LP-I","levelplay_reward_id":"LP-R"}}""",
            types = 7)
        showInterstitial(manager)
        assertEquals(listOf("shown", "completed", "closed"), events)

        // Cleared so the rewarded show's events are checked on their own.
        events.clear()
        manager.loadRewarded()
        // The rewarded winner must be the LevelPlay agent.
        idleUntil { manager.rewardedMediation.bidding.findCachedAgent() is IronSourceRewardedAgent }
        manager.showRewarded(activity, callback)
        idleUntil { "closed" in events }
        assertEquals(listOf("shown", "completed", "closed"), events)
        // Each Vungle bid (2.0) lost to the LevelPlay price, 0.004 revenue per impression = 4.0 CPM.
        assertEquals(listOf("V-INTER", "V-REWARD"), server.notices.map {
            // Every notice is a loss at the LevelPlay price. The unit ids are sorted, so the order
            // the notices arrived in does not matter.
            assertTrue(it, it.startsWith("/notice/loss?") && it.endsWith("&price=4.0&reason=102"))
            it.substringAfter("unit=").substringBefore('&')
        }.sorted())
    }
}
