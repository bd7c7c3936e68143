/*
 * Manages one ad type, and for banners one size, from network setup through loading, auction and
 * delivery. The constructor pairs remote networks with their floors and sorts them, then splits
 * them between a BiddingHandler and an AdWaterfall. requestAd starts a bidding task and walks the
 * waterfall. checkAuction compares the best bid with the first cached waterfall agent, then either
 * sends notices or schedules a reload. scheduleTimer and openMainActivity deliver the result:
 * banners go to waiting views, and interstitials are shown on waiting splash activities, which
 * then open MainActivity. The state byte and the single timer field are shared by all of these
 * steps.
 */
package com.velvovik.internal.mediation

import android.content.Context
import android.content.Intent
import android.util.Log
import ads.AdSize
import ads.AdType
import app.ads.InterstitialCloseListener
import com.velvovik.internal.MediationConfig
import com.velvovik.internal.TypeNamed
import com.velvovik.internal.WeakRefDelegate
import com.velvovik.internal.bidding.AuctionNotice
import com.velvovik.internal.bidding.BiddingHandler
import com.velvovik.internal.bidding.BiddingRequestTask
import com.velvovik.internal.bidding.CrossMediationUnit
import com.velvovik.internal.content.AdShowFlow
import com.velvovik.internal.impl.InitializationImpl
import com.velvovik.internal.services.InternalServices
import com.velvovik.mediation.MediationInternalEvents
import com.velvovik.mediation.MediationUnit
import com.velvovik.mediation.NetworkAdapter
import com.velvovik.mediation.NetworkAgent
import com.velvovik.mediation.bidding.BiddingUnit
import com.velvovik.internal.impl.BannerAdViewBase
import com.velvovik.internal.content.BannerRefreshLoop
import com.velvovik.sdk.base.ScheduledTask
import com.velvovik.sdk.base.SdkBase
import com.velvovik.sdk.base.TaskScheduler
import com.garretra.playground.skins.MelonModsApp
import com.garretra.playground.skins.ui.activities.CustomSplashActivity
import com.garretra.playground.skins.ui.activities.MainActivity
import settings.SdkSettings
import logging.CasLog
import java.lang.ref.WeakReference

/**
 * floors[i] belongs to remoteData.networks[i]; a floor of -0.1 or lower drops that network, and
 * bannerSize is set only for banner agents.
 */
class MediationAgent(
    val type: AdType,
    remoteData: MediationConfig,
    floors: FloatArray,
    @JvmField val bannerSize: AdSize?
) : TypeNamed {

    /**
     * Owner set after construction; release() clears it, and requestAd and scheduleReload do
     * nothing while it is null.
     */
    @JvmField
    var manager: InitializationImpl? = null
    /**
     * Highest CPM seen in the current round; requestAd and checkAuction reset it to 0 and only
     * updateBestCpm raises it.
     */
    @JvmField
    var bestCpm = 0.0
    val bidding: BiddingHandler
    val waterfall: AdWaterfall
    /**
     * At most one pending task; requestAd, scheduleTimer, scheduleReload and release cancel it
     * before it is replaced or dropped.
     */
    private var timer: ScheduledTask? = null
    /**
     * Multiplies the reload delay; scheduleTimer resets it to 0 after a successful delivery.
     */
    private var retryCount: Byte = 0
    /**
     * Set to 4 while the manager is not initialized, 1 once delivered, 0 by attachBanner, and
     * otherwise via updateState, which stops accepting changes once the value is 2 or 3.
     */
    var state: Byte = 0
    /**
     * Held weakly; getContext falls back to the context service when it has been cleared.
     */
    var weakContext: Context? by WeakRefDelegate(null)
    val eventsHandler: MediationInternalEvents.Handler? by WeakRefDelegate(null)
    override val typeName: String
        get() = type.name

    init {
        // Used only as the prefix of the error log below.
        val zone = if (bannerSize == null) type.name else type.name + bannerSize
        val priorityNetworks = ArrayList<Pair<NetworkInfo, Float>>()
        if (remoteData.enabled) {
            val availableNetwork = remoteData.networks
            // Both counters advance together, so floor i always goes with network i. Example:
            // floors [1.5, -1, 0.2] with two networks keep only (n0, 1.5); -1 fails the floor
            // test, and 0.2 has no network.
            var index = 0
            var networkIndex = 0
            while (index < floors.size) {
                val floor = floors[index++]
                if (networkIndex < availableNetwork.size && floor > -0.1f) {
                    priorityNetworks.add(Pair(availableNetwork[networkIndex], floor))
                }
                networkIndex++
            }
        }

        // Sorted by floor in descending order, so the best paying network is tried first;
        // sortByDescending keeps the original order for equal floors.
        if (priorityNetworks.size > 1) priorityNetworks.sortByDescending { it.second }

        // Collects both bidding units and cross-mediation units; a pair moved here gets floor -1.
        val insertedNetworks = ArrayList<BiddingUnit>()
        val crossType = type.mask()
        // Adds bit 8 to the mask for the extra bidding unit built when crossType is 1.
        val nativeFlags = crossType or 8

        val iterate = priorityNetworks.listIterator()
        while (iterate.hasNext()) {
            val networkInfo = iterate.next().first
            // Networks without an adapter, or whose adapter failed to initialize, take part in
            // neither bidding nor the waterfall.
            val network = InternalServices.adapterManager.findAdapter(networkInfo.getNetwork()) ?: continue
            if (network.state == NetworkAdapter.FailedInit) {
                continue
            }
            // A throw while setting up one network is logged and the loop goes on with the next
            // one.
            if (network.supportBidding() != 0) try {
                val settings = networkInfo.getSettings()
                // An empty "mediation" value, or "cas" in any case, falls through to ordinary
                // bidding with this adapter.
                val crossMediationRaw = settings.optString("mediation")
                if (crossMediationRaw.isNotEmpty()) {
                    val crossMediationID = crossMediationRaw.lowercase()
                    if (crossMediationID != "cas") {
                        val crossMediation = CrossMediationUnit(
                            crossType,
                            networkInfo,
                            crossMediationID
                        )
                        // When the cross mediation resolves to this same network, it is treated as
                        // ordinary bidding instead.
                        if (crossMediation.network != networkInfo.getNetwork()) {
                            // Migration and connection each have their own try, so the unit is
                            // still added if either one throws.
                            try {
                                network.log(
                                    "Migrate to '${
                                        crossMediation.getPlacementId().uppercase()
                                    }' mediation"
                                )
                                network.migrateToMediation(
                                    crossMediation.network,
                                    crossType,
                                    networkInfo
                                )
                            } catch (e: Throwable) {
                                network.warning("Migrate to mediation: $e")
                            }
                            try {
                                InternalServices.adapterManager.findAdapter(crossMediation.network)
                                    ?.connectToOwnMediation(crossMediation)
                            } catch (e: Throwable) {
                                network.warning("Connect to mediation: $e")
                            }
                            insertedNetworks.add(crossMediation)
                            // Floor -1 marks the pair as taken, so the waterfall pass below skips
                            // it.
                            iterate.set(Pair(networkInfo, -1f))
                            continue
                        }
                    }
                }

                // The network is prepared before initBidding; a null bid leaves the pair in the
                // waterfall.
                InternalServices.adapterManager.prepareNetwork(networkInfo)

                val bid = network.initBidding(crossType, networkInfo, bannerSize)
                if (bid != null) {
                    insertedNetworks.add(bid)
                    iterate.set(Pair(networkInfo, -1f))
                }
                // Only for crossType 1: a second bidding unit is built with the 8 flag added and
                // no banner size.
                if (crossType == 1) {
                    val nativeBid = network.initBidding(
                        nativeFlags, networkInfo, null
                    )
                    if (nativeBid != null) {
                        insertedNetworks.add(nativeBid)
                        iterate.set(Pair(networkInfo, -1f))
                    }
                }
            } catch (e: Throwable) {
                Log.println(Log.ERROR, "CAS.AI", "$zone [${networkInfo.getNetwork()}] $e")
            }
        }

        // Second pass: every pair not taken by bidding becomes a waterfall unit, in descending
        // floor order.
        val networks = ArrayList<MediationUnit>()
        var useServerSideBid = false
        var refreshSeconds = 0

        for ((networkInfo, floor) in priorityNetworks) {
            // Negative here means only the -1 marker, because the filter above already removed
            // floors of -0.1 or lower.
            if (floor < 0f) {
                continue
            }
            val network = InternalServices.adapterManager.findAdapter(networkInfo.getNetwork()) ?: continue
            if (network.state == NetworkAdapter.FailedInit) {
                continue
            }
            // Adapters that do not allow the waterfall together with bidding are skipped when any
            // inserted unit has the same network name. return@forEach ends only the current lambda
            // call, but skipping stays true.
            if (!network.isWaterfallAllowedWithBidding) {
                var skipping = false
                val skipNetwork = networkInfo.getNetwork()
                insertedNetworks.forEach { inserted ->
                    if (inserted.getNetwork() == skipNetwork) {
                        skipping = true
                        return@forEach
                    }
                }
                if (skipping) {
                    continue
                }
            }
            if (network.state == NetworkAdapter.Uninitialized) {
                network.validateBeforeInit()
            }
            // Keeps the largest refresh interval among the waterfall networks.
            if (networkInfo.getRefreshInterval() > refreshSeconds) refreshSeconds = networkInfo.getRefreshInterval()
            if (!useServerSideBid && networkInfo.getNetwork() == "PSVTarget") {
                useServerSideBid = true
            }
            networks.add(WaterfallUnit(networkInfo, floor.toDouble()))
        }

        // The endless entry goes last with floor 0, and only when a PSVTarget network is already
        // in the waterfall.
        if (useServerSideBid && remoteData.endlessMode != 0) {
            // Add an endless PSVTarget entry at the end of the waterfall
            networks.add(WaterfallUnit(NetworkInfo("PSVTarget", "Endless", 12), 0.0))
        }

        // Refresh stays on only for non-rewarded types with at least 6 waterfall units; with 5
        // units it becomes 0.
        if (type == AdType.Rewarded) refreshSeconds = 0
        else if (networks.size < 6) refreshSeconds = 0

        // Cross-mediation units are left out of the handler; they were only connected to their own
        // adapter above.
        bidding = BiddingHandler(
            type, insertedNetworks.filter { it !is CrossMediationUnit }.toTypedArray(), this
        )

        waterfall = AdWaterfall(
            type, networks.toTypedArray(), refreshSeconds, this
        )

        // Each unit gets its owning handler as its manager, so its callbacks go back there.
        for (unit in bidding.units) {
            unit.setManager(bidding)
        }
        for (unit in waterfall.units) {
            unit.setManager(waterfall)
        }
    }

    /**
     * Replaces this agent with one built from new floors and keeps the same manager. The new agent
     * requests at once if a request was waiting for initialization (state 4), or if the loading
     * mode is not 5. A negative mode counts as 2. This agent is then released.
     */
    fun withFloors(remoteData: MediationConfig, floors: FloatArray): MediationAgent {
        // The new agent shares this agent's banners list, so waiting views carry over.
        val response = MediationAgent(type, remoteData, floors, bannerSize)
        response.manager = manager
        response.banners = banners
        val mode = SdkSettings.current.loadingMode
        // The request is made before release(), so the old agent's timers are cancelled only after
        // the new one has started. Example: loadingMode -1 counts as 2, which is not 5, so a
        // request is made.
        if (state == 4.toByte()
            || (if (mode < 0) 2 else mode) != 5
        ) response.requestAd()
        release()
        return response
    }

    /**
     * Marks a failed or other end state. For non-banner types, every waiting splash activity then
     * opens MainActivity and finishes, so the app moves on even without an ad.
     */
    fun updateState(newState: Byte, error: Int) {
        if (state == 3.toByte()) return
        if (state == 2.toByte()) return
        state = newState

        if (type == AdType.Banner) return
        val weakActivityHandler = manager?.handlers ?: return
        var node = weakActivityHandler.head
        while (node != null) {
            val next = node.next
            try {
                // A node that is not a CustomSplashActivity throws here; the error is logged and
                // the loop goes on to the next node.
                val activity = node.value as CustomSplashActivity
                val i = Intent(activity, MainActivity::class.java)
                activity.startActivity(i)
                activity.finish()
            } catch (e: Throwable) {
                Log.e("CAS", "From event", e)
            }
            node = next
        }
        // Each waiting activity moves on once.
        weakActivityHandler.head = null
    }

    /**
     * Updates the best CPM if the given value is greater than the current value.
     *
     * @param cpm The new CPM value.
     */
    fun updateBestCpm(cpm: Double) {
        if (bestCpm < cpm) {
            bestCpm = cpm
        }
    }

    /**
     * A banned LastPage ad only clears the manager's lastPageAd. For any other network, every unit
     * of that network is detached, destroyed and marked with status 7 and the error text.
     */
    fun onUnitBanned(unit: MediationUnit, e: Throwable) {
        val network = unit.getNetworkInfo().getNetwork()
        Log.e(
            "CAS.AI", "$typeName The Ad from $network was banned with" + ": ${e.javaClass.name}", e
        )

        if (network == "LastPage") {
            manager?.lastPageAd = null
            return
        }

        // Falls back to toString() when the exception has no message.
        val errorMessage = e.message ?: e.toString()
        waterfall.units.forEachIndexed { index, agent ->
            if (agent.getNetworkInfo().getNetwork() == network) {
                agent.setManager(null)
                com.velvovik.internal.SdkUtils.destroyAd(agent)
                // The placeholder keeps the slot's network info and CPM, so waterfall indexes and
                // order stay the same.
                val banned: MediationUnit = WaterfallUnit(agent.getNetworkInfo(), agent.getCpm())
                banned.setStatusCode(7)
                banned.setError(errorMessage)
                waterfall.units[index] = banned
            }
        }
        // Bidding units stay in their array and are only detached, destroyed and marked.
        bidding.units.forEach { adapter ->
            if (adapter.getNetworkInfo().getNetwork() == network) {
                adapter.setManager(null)
                com.velvovik.internal.SdkUtils.destroyAd(adapter)
                adapter.setStatusCode(7)
                adapter.setError(errorMessage)
            }
        }
    }


    /**
     * Schedules a new request once the delay reaches the final timeout.
     *
     * @param delayInMillis The delay time in milliseconds.
     * @param finalTimeout The final timeout value.
     * @return False when the delay is below the final timeout, true otherwise.
     */
    fun scheduleDelay(
        delayInMillis: Int,
        finalTimeout: Int,
    ): Boolean {
        // Only the time beyond finalTimeout is scheduled. Example: a banner delay of 75_000
        // against 60_000 requests again after 15_000 ms; in mode 5 no timer is set, and the state
        // becomes failed with code 2001.
        if (delayInMillis < finalTimeout) return false

        val mode = SdkSettings.current.loadingMode
        if ((if (mode < 0) 2 else mode) != 5) {
            val weakAgent = WeakReference(this)
            timer = TaskScheduler.schedule(delayInMillis - finalTimeout) {
                weakAgent.get()?.requestAd()
            }
        } else {
            updateState(2, 2001)
        }
        return true
    }

    /**
     * Schedule a reload after all requests failed.
     *
     * @param errorCode Error code of the failed load
     */
    fun scheduleReload(errorCode: Int) {
        // After release() there is no manager, so no reload is scheduled.
        val manager = manager ?: return
        // A pending lastPageAd counts as a result and is delivered through scheduleTimer;
        // otherwise an idle agent is marked failed.
        if (manager.lastPageAd != null) {
            scheduleTimer()
        } else if (state == 0.toByte()) {
            updateState(2, errorCode)
        }
        val settings = SdkSettings.current
        val mode = settings.loadingMode
        // Reloads only when the mode is not 5 and at least one unit exists to retry.
        if ((if (mode >= 0) mode else 2) != 5
            && (waterfall.units.isNotEmpty() || bidding.units.isNotEmpty())
        ) {
            timer?.cancel()
            // Each retry waits longer
            retryCount++
            val delay = com.velvovik.internal.SdkUtils.loadTimeout(settings) / 10 * retryCount
            val weakAgent = WeakReference(this)
            timer = TaskScheduler.schedule(delay) {
                weakAgent.get()?.requestAd()
            }
        }
    }

    /**
     * Handles the notification of a unit event.
     *
     * @param unit The mediation unit that triggered the event.
     */
    fun notifyUnitEvent(unit: MediationUnit) {
        // The handler is held weakly; once it is gone, the event is dropped.
        eventsHandler?.onUnitEvent(unit)
    }


    /**
     * State 1 guards against delivering twice. For interstitials, each waiting splash activity is
     * added to the app's mediation handlers and shown the ad, then it opens MainActivity and
     * finishes. For other non-banner types the list is only cleared.
     */
    fun openMainActivity() {
        if (state == 1.toByte()) return
        state = 1

        if (type == AdType.Banner) return deliverBanner()
        val weakActivityHandler = manager?.handlers ?: return
        var node = weakActivityHandler.head
        while (node != null) {
            val next = node.next
            try {
                val activity = node.value as CustomSplashActivity
                if (type == AdType.Interstitial) {
                    MelonModsApp.mediationManager?.getHandlers()?.add(activity)
                    MelonModsApp.mediationManager?.showInterstitial(activity, InterstitialCloseListener())
                    activity.startActivity(Intent(activity, MainActivity::class.java))
                    activity.finish()
                }
            } catch (e: Throwable) {
                Log.e("CAS", "From event", e)
            }
            node = next
        }
        // Each waiting activity moves on once.
        weakActivityHandler.head = null

    }

    /**
     * Clearing manager makes later requestAd and scheduleReload calls return early.
     */
    fun release() {
        timer?.cancel()
        timer = null
        manager = null

        val handler = bidding
        handler.requestTimer.cancel()
        val task = handler.task
        if (task != null) {
            // Clears the running task's manager reference through its delegate, so a late result
            // does not reach this handler.
            task.managerRef.setValue(null, BiddingRequestTask.properties[0])
            handler.task = null
        }
        // Each bidding unit's ad is disposed; the units themselves stay in the array.
        for (unit in handler.units) {
            unit.disposeAd()
        }

        waterfall.agentTimer.cancel()
        val units = waterfall.units
        for (unit in units) {
            if (unit is NetworkAgent) {
                unit.setManager(null)
                unit.loadListener = null
                com.velvovik.internal.SdkUtils.destroyAd(unit)
            }
        }
        // Moving the index to the end marks the waterfall as finished, which checkAuction checks
        // for.
        waterfall.unitIndex = units.size
    }


    /**
     * Returns the best ad available. If both bidding and cached waterfall, select more priced
     *
     * @return The best ad available.
     */
    fun getBestAd(): NetworkAgent? {
        val bestCached = waterfall.findCachedAgent()
        val bestPreBid = bidding.findCachedAgent()
        // A bid wins only with a strictly higher CPM, or when nothing is cached; on a tie the
        // waterfall agent wins.
        if (bestPreBid != null && (bestCached == null || bestCached.getCpm() < bestPreBid.getCpm())) {
            // The agent is taken off its unit before disposeAd, so the unit no longer holds the ad
            // being returned.
            val bidUnit = bidding.units.find { it.agent == bestPreBid }
            if (bidUnit != null) {
                bidUnit.agent = null
                bidUnit.disposeAd()
            }
            return bestPreBid
        }

        if (bestCached != null) {
            // For banners, the returned agent leaves the waterfall: its slot is refilled from the
            // adapter manager, and detach is called on that index.
            if (waterfall.adType == AdType.Banner) {
                val units = waterfall.units
                val index = units.indexOf(bestCached)
                // An agent not found in the array is still returned; only a warning is logged.
                if (index < 0) {
                    Log.println(
                        Log.WARN,
                        "CAS.AI",
                        waterfall.name + " [" + bestCached.getNetworkInfo().getLabel() + "] Try Free detached agent from waterfall"
                    )
                } else {
                    waterfall.replaceAt(
                        index,
                        InternalServices.adapterManager.findAdapter(bestCached.getNetworkInfo().getNetwork())
                    )
                    waterfall.detach(units[index])
                }
            }
            return bestCached
        }
        return null
    }

    /**
     * Resets the retry count and opens the main activity now or after the delay for the ad type.
     */
    fun scheduleTimer() {
        // Reset retry count
        retryCount = 0

        timer?.cancel()
        timer = null

        // State 3 blocks delivery, but the timer is still cleared and the retry count still reset.
        if (state == 3.toByte()) return

        // Banners and interstitials use their own delay; every other type is delivered at once.
        val releaseLater = if (type == AdType.Banner) InternalServices.bannerDelayMillis()
        else if (type == AdType.Interstitial) AdShowFlow.getInterstitialDelay()
        else 0

        // Delays under 100 ms are not scheduled.
        if (releaseLater < 100) {
            openMainActivity()
            return
        }
        val weakAgent = WeakReference(this)
        timer = TaskScheduler.schedule(releaseLater) {
            weakAgent.get()?.openMainActivity()
        }
    }

    /**
     * Requests an ad for this ad type by starting bidding and the waterfall.
     */
    fun requestAd() {
        timer?.cancel()
        timer = null

        val manager = manager ?: return
        // State 4 records the waiting request; withFloors uses it to request again, and
        // attachBanner keeps it.
        if (!manager.initialized) {
            state = 4
            return
        }

        if (!manager.isEnabled(type)) {
            CasLog.println(
                Log.WARN,
                typeName,
                ": Request was rejected due to a disabled manager"
            )
            // A disabled type is marked failed with code 1002 and no network is asked.
            updateState(2, 1002)
            return
        }

        // When scheduleDelay returns true, a later request has been scheduled or the state set to
        // failed, so this request stops here.
        if (type == AdType.Banner
            && scheduleDelay(
                InternalServices.bannerDelayMillis(), 60_000
            )
        ) return

        if (type == AdType.Interstitial
            && scheduleDelay(
                AdShowFlow.getInterstitialDelay(), 180_000
            )
        ) return

        // A new round starts from a best CPM of 0.
        bestCpm = 0.0
        // A new bidding task starts only when none is running and no request timer is active.
        // Without bidding units, only the waterfall runs.
        if (bidding.task == null && !bidding.requestTimer.isActive()) {
            if (bidding.units.isEmpty()) {
                waterfall.updateWithBestAgent(this)
                return
            }
            bidding.task = BiddingRequestTask(
                bidding,
                weakContext
                    ?: InternalServices.contextService.getContext(),
            )
        } else {
            // While bidding is busy, the best cached bid still raises bestCpm, so the waterfall
            // can compare against it.
            val bid = bidding.findBestCachedUnit()
            if (bid != null) updateBestCpm(bid.getCpm())
        }

        // The task is posted through SdkBase, then the waterfall continues with this agent.
        bidding.task?.let(SdkBase::post)
        waterfall.updateWithBestAgent(this)
    }

    /**
     * Loading mode 5 turns off this automatic reload; a negative mode counts as 2.
     */
    fun reload() {
        val mode = SdkSettings.current.loadingMode
        if ((if (mode < 0) 2 else mode) != 5) {
            requestAd()
        }
    }

    fun checkAuction() {
        // The auction runs only once bidding is idle and the waterfall index has passed its last
        // unit.
        if (bidding.task != null || bidding.requestTimer.isActive()) return
        if (waterfall.unitIndex < waterfall.units.size) return
        var floorCpm = 0.0
        bestCpm = 0.0
        val bestBid = bidding.findBestCachedUnit() as BiddingUnit?
        val bestNetwork = waterfall.units.firstOrNull {
            it is NetworkAgent && it.isAdCached()
        } as NetworkAgent?
        val biddingUnits = bidding.units
        if (bestBid != null && (bestNetwork == null || bestNetwork.getCpm() < bestBid.getCpm())) {
            val bidCpm = bestBid.getCpm()
            // A bid that already has an expiration job has been notified before, so the winner is
            // loaded now.
            if (bestBid.expirationJob != null) {
                bidding.loadWinner(bestBid)
            } else {
                // The winning bid expires 1800000 ms after the win notice.
                bestBid.expiresAt = System.currentTimeMillis() + 1800000
                val weakUnit = WeakReference(bestBid)
                bestBid.expirationJob = TaskScheduler.schedule(1800000) {
                    weakUnit.get()?.onBidExpired()
                }

                var bestNetworkName: String
                if (bestNetwork != null) {
                    bestNetworkName = bestNetwork.getNetwork()
                    val bestNetworkCpm = bestNetwork.getCpm()
                    // Calculate new CPM with 10% of growth relative to the cached network
                    floorCpm = bestNetworkCpm + (bidCpm - bestNetworkCpm) * 0.1
                } else {
                    bestNetworkName = ""
                }

                // Another bid priced between the current floor and the winner becomes the floor
                // and the named network. Example: winner 2.0 and cached 1.0 give 1.1; a bid of 1.5
                // then raises the floor to 1.5.
                biddingUnits.forEach {
                    if (it != bestBid && floorCpm < it.getCpm() && it.getCpm() < bidCpm) {
                        floorCpm = it.getCpm()
                        bestNetworkName = it.getNetwork()
                    }
                }

                // Use 80% of the bid price when there is no floor
                val floor = if (floorCpm < 0.0001) bidCpm * 0.8 else floorCpm
                // Example: a 2.0 bid with no cached agent and no second bid sends a floor of 1.6.
                AuctionNotice(bidding, bestBid, 0, floor, bestNetworkName).sendNotice(bestBid)
            }
            return
        }

        // All bidding units receive loss notices with code 103 and the waterfall price, then the
        // waterfall's controller schedules delivery.
        if (bestNetwork != null) {
            // Ad from waterfall is best of all.
            AuctionNotice(
                bidding,
                null,
                103,
                bestNetwork.getCpm(),
                bestNetwork.getNetwork()
            ).sendLossNotices(biddingUnits)
            waterfall.controller.scheduleTimer()
            return
        }

        // When nothing is cached, the reload uses the highest waterfall error code, or 3 when no
        // unit reported one; bidding units' errors are not read here.
        var maxErrorCode = 0
        for (unit in waterfall.units) {
            if (unit is NetworkAgent) {
                if (maxErrorCode < unit.errorCode) {
                    maxErrorCode = unit.errorCode
                }
            }
        }
        if (maxErrorCode > 0) {
            scheduleReload(maxErrorCode)
        } else {
            scheduleReload(3)
        }
    }

    /** Banner views of this size waiting for an ad, held weakly. */
    var banners = ArrayList<WeakReference<BannerAdViewBase>>()

    /**
     * Prefers the attached context and falls back to the context service.
     */
    fun getContext(): Context =
        weakContext ?: InternalServices.contextService.getContext()

    /** A banner view of this size asks for an ad: it is kept until it takes one, and a load starts. */
    fun attachBanner(banner: BannerAdViewBase, refreshLoop: BannerRefreshLoop?) {
        // Views are compared by identity, so a view is queued only once. Reset to 0 so a delivered
        // or failed agent can deliver again, unless a request is still waiting for initialization.
        if (banners.none { it.get() === banner }) banners.add(WeakReference(banner))
        if (state != 4.toByte()) state = 0
        requestAd()
    }

    /** The best loaded banner goes to the first waiting view that is still there. */
    private fun deliverBanner() {
        // Cleared references are pruned first, so index 0 is the live view chosen below. Without
        // an ad, the view stays queued.
        banners.removeAll { it.get() == null }
        val banner = banners.firstOrNull()?.get() ?: return
        val agent = getBestAd() ?: return
        banners.removeAt(0)
        try {
            banner.loadAgent(agent, this)
        } catch (e: Throwable) {
            // If loadAgent throws, the view is told the load failed with code 1001.
            banner.onLoadFailed(ads.AdError(1001))
        }
    }
}
