/*
 * Implements MediationManager, tying remote configuration to the ad agents. On construction the
 * instance registers itself globally and posts a verification task. applySettings later takes the
 * server response, updates location, saved preferences, the tracker and consent, then calls
 * onInitComplete. onInitComplete raises adapter eCPMs, starts early adapters, rebuilds the banner,
 * interstitial and rewarded agents with floors, and notifies queued init listeners. Show requests
 * pass through showAd's enabled and already-showing checks before a show task is posted; load
 * requests go to a worker.
 */
package com.velvovik.internal.impl

import android.app.Activity
import android.util.Log

import com.velvovik.internal.PostedPairAction

import ads.AdCallback
import com.cleversolutions.ads.LastPageAd
import ads.AdSize
import ads.AdType
import ads.MediationManager

import com.velvovik.internal.MediationConfig
import com.velvovik.internal.content.FullScreenAdCounter
import com.velvovik.internal.content.AdShowFlow
import com.velvovik.internal.mediation.MediationAgent
import com.velvovik.internal.services.InternalServices
import com.velvovik.sdk.base.SdkBase

import events.FixedQueue

import settings.SdkSettings
import shared.SharedState


import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.Locale

class InitializationImpl(builder: ManagerBuilder) : MediationManager {

    /**
     * Key under which this instance is stored in InternalServices.managers, and the value
     * getManagerId returns.
     */
    val instanceId: String = builder.appId

    /**
     * Bitmask of enabled ad types: isEnabled compares it against AdType.mask(), and
     * isInterstitialReady tests bit 2 directly.
     */
    var enabledTypes: Int = builder.enabledTypes
    /**
     * Last error message given to applySettings; it filters repeats of the same error and is
     * passed into createConsentForm's InitialConfiguration.
     */
    var responseMessage: String? = null

    /**
     * Listeners wait here until a consent-response task is posted, which happens only while the
     * queue's head is non-null.
     */
    val initListeners: FixedQueue = FixedQueue(12)

    /** The activities waiting for the splash's interstitial (MediationAgent.openMainActivity). */
    @JvmField
    val handlers = FixedQueue(12)
    /**
     * When set, isInterstitialReady reports true without checking either waterfall, once the
     * enabled and already-showing checks pass.
     */
    var lastPageAd: LastPageAd? = null
    val showQueue = FixedQueue(12)

    /**
     * Volatile because onInitComplete sets it after configuration is applied, and other threads
     * may read it.
     */
    @Volatile
    var initialized: Boolean = false


    /**
     * Banner agents by size; onInitComplete replaces the whole map rather than editing it in
     * place.
     */
    var placements = HashMap<AdSize, MediationAgent>()

    /**
     * Replaced or merged by applySettings; the two agents below are built with this first
     * instance.
     */
    @JvmField
    var settings: MediationConfig = MediationConfig()

    /**
     * Built with an empty floor array; onInitComplete swaps it for the result of withFloors.
     */
    var interstitialMediation: MediationAgent = MediationAgent(
        AdType.Interstitial, settings, floatArrayOf(), null
    )
    var rewardedMediation: MediationAgent = MediationAgent(
        AdType.Rewarded, settings, floatArrayOf(), null
    )

    /**
     * Back-links the agents to this manager and points SharedState at this newest instance; the
     * weak reference keeps the global map from holding the manager alive.
     */
    init {
        builder.initListener?.let { initListeners.add(it) }
        interstitialMediation.manager = this
        rewardedMediation.manager = this
        SharedState.manager = this
        InternalServices.managers.put(instanceId, WeakReference(this))

        // Initialization continues asynchronously from this verification task, which receives the
        // builder.
        SdkBase.post(SdkActionTask(this, SdkActionTask.TYPE_VERIFY_DATA, builder, 4))
    }

    /**
     * Fails fast through the callback instead of posting a show task. For example, type 0 with the
     * interstitial bit missing from enabledTypes returns error 1002 and posts nothing.
     */
    fun showAd(type: Int, activity: Activity?, callback: AdCallback?) {
        // Type 1 shows the rewarded ad, any other the interstitial.
        val mediation = if (type == 1) rewardedMediation else interstitialMediation
        if (!isEnabled(mediation.type)) {
            callback?.onFailed(com.velvovik.internal.SdkUtils.errorMessage(1002))
            return
        }
        // A full-screen ad already counted as shown blocks any new one, whatever its type.
        if (FullScreenAdCounter.shownCount() > 0) {
            callback?.onFailed(com.velvovik.internal.SdkUtils.errorMessage(2001))
            return
        }
        // The flow pairs the chosen agent with the callback; the show runs later on the SDK's
        // posted task.
        val flow = AdShowFlow(mediation, callback)
        SdkBase.post(SdkActionTask(this, SdkActionTask.TYPE_SHOW_AD, flow, activity))
    }

    fun applySettings(newSettings: MediationConfig?, errorMessage: String?) {
        // A non-null error identical to the last one is dropped. A null errorMessage is never
        // filtered, so every successful response is applied.
        if (errorMessage != null && errorMessage == responseMessage) return
        responseMessage = errorMessage

        if (newSettings != null) {
            // Test mode merges into the existing settings; otherwise the response object replaces
            // them.
            if (InternalServices.testMode) {
                settings.merge(newSettings)
            } else {
                settings = newSettings
            }
        } else if (errorMessage == "Connection failed") {
            if (initListeners.head != null)
                SdkBase.postDelayed(0L, SdkActionTask(this, SdkActionTask.TYPE_CONSENT_RESPONSE, null, 6))
            return
        }

        settings.apply {
            // Zero or negative timeouts leave the global timeout unchanged.
            if (timeout > 0) {
                InternalServices.timeout = timeout
            }

            val location = InternalServices.location
            ip?.also {
                if (':' in it) location.ipV6 = it
                else location.ipV4 = it
            }
            // A supplied ISO3 code wins, and the elvis branch runs only when it is null. Otherwise
            // a non-empty ISO2 code is converted, e.g. "US" gives "USA"; a failed lookup stores
            // null.
            countryIso3?.also { location.countryIso3 = it }
                ?: country?.takeIf(String::isNotEmpty)?.also { iso2 ->
                    location.countryIso3 = try {
                        Locale("en", iso2).isO3Country
                    } catch (error: Throwable) {
                        com.velvovik.internal.SdkReports.logError(error, "Convert Country ISO code 2 to 3: ", error)
                        null
                    }
                }
            region?.let { location.region = it }

            // With no known IP, action 21 runs on the executor; a rejected submission is only
            // logged.
            if (location.ipV4 == null && location.ipV6 == null)
                try {
                    SdkBase.executor.execute(com.velvovik.internal.PostedAction(location, 21))
                } catch (error: Throwable) {
                    com.velvovik.internal.SdkReports.logError(error, "Call public API to find global IP: ", error)
                }

            val adsSettings = SdkSettings.current
            val application = InternalServices.contextService.application
            if (application != null) {
                try {
                    val prefs = com.velvovik.internal.Globals.preferences(application)
                    val editor = prefs.edit()

                    // Remote value above -1 wins and sets override bit 1. Otherwise a local value
                    // is saved, or the saved one restored unless bit 1 is set. Example: remote -1
                    // with local 30 writes 30 to prefs.
                    if (bannerRefresh > -1) {
                        adsSettings.bannerRefreshInterval = bannerRefresh
                        adsSettings.overrideFlags = adsSettings.overrideFlags or 1
                    } else {
                        // Save the local value or restore the saved one
                        val refresh = adsSettings.bannerRefreshInterval
                        if (refresh > -1) {
                            editor.putInt("pref_banner_refresh", refresh)
                        } else {
                            val savedValue = prefs.getInt("pref_banner_refresh", -1)
                            if (adsSettings.overrideFlags and 1 != 1) {
                                adsSettings.bannerRefreshInterval = savedValue
                            }
                        }
                    }
                    // Same scheme as banner refresh, except the restore ignores override bit 2.
                    if (interInterval > -1) {
                        adsSettings.interstitialInterval = interInterval
                        adsSettings.overrideFlags = adsSettings.overrideFlags or 2
                    } else {
                        // Save the local value or restore the saved one
                        val interval = adsSettings.interstitialInterval
                        if (interval > -1) {
                            editor.putInt("pref_inter_interval", interval)
                        } else {
                            adsSettings.interstitialInterval = prefs.getInt("pref_inter_interval", -1)
                        }
                    }
                    // Ad-free time comes only from the server and is never written to prefs.
                    if (adFreeTime > -1) {
                        adsSettings.adFreeInterval = adFreeTime
                        adsSettings.overrideFlags = adsSettings.overrideFlags or 4
                    }

                    // Loading mode has no remote value; it is only saved or restored locally.
                    val mode = adsSettings.loadingMode
                    if (mode > -1) {
                        editor.putInt("pref_load_mode", mode)
                    } else {
                        // Restore saved value
                        adsSettings.loadingMode = prefs.getInt("pref_load_mode", -1)
                    }

                    var allowInterForRewarded = adsSettings.allowInterForRewarded
                    if (allowInterForRewarded == null) {
                        // The contains check keeps getBoolean's false default from being mistaken
                        // for a stored value, so an unknown setting stays null.
                        if (prefs.contains("pref_allow_inter_for_rew")) {
                            allowInterForRewarded = prefs.getBoolean("pref_allow_inter_for_rew", false)
                        }
                    } else {
                        editor.putBoolean("pref_allow_inter_for_rew", allowInterForRewarded)
                    }
                    allowInterForRewarded?.let { adsSettings.allowInterForRewarded = it }
                    // All puts are written together here; any exception earlier skips the write
                    // and the rest of this block.
                    editor.apply()
                } catch (error: Throwable) {
                    com.velvovik.internal.SdkReports.logError(error, "Edit ADSKIT Prefs failed: ", error)
                }
            }

            val userTracker = InternalServices.tracker
            // The remote tracking mode is used only while the tracker is still in mode 4; test
            // mode then adds bit 8.
            if (userTracker.mode == 4) {
                userTracker.mode = trackingMode

                if (InternalServices.testMode) userTracker.mode = userTracker.mode or 8
            }
            // Percent maps inversely: 25 gives ratio 0.75 and 100 gives 0. Values outside 0..100
            // leave the ratio unchanged.
            if (percent >= 0 && percent < 101) {
                // Inverse percent 0...100 to ratio 1f...0f
                val ratio = 1f - (percent / 100f)
                userTracker.ratio = ratio
            }
            userTracker.update()

            val consent = InternalServices.consent
            privacyLaw?.let { consent.privacyLaw = it }

            // Bit 1 or 4 lets the server set a still-undecided status, and bit 2 or 8 picks 1 over
            // 2. Flags 5 set both statuses to 2.
            if (consent.consentStatus == 0 && consentFlags and 1 == 1) {
                consent.consentStatus = if (consentFlags and 2 == 2) 1 else 2
            }
            if (consent.ccpaStatus == 0 && consentFlags and 4 == 4) {
                consent.ccpaStatus = if (consentFlags and 8 == 8) 1 else 2
            }

            val consentFlow = InternalServices.consentFlow
            consentFlow.mode = consentMode
            (consentFlow.pendingForm as com.velvovik.internal.InitialConfiguration?)?.also { firstRequest ->
                consentFlow.pendingForm = null
                if (firstRequest.isEnabled()) {
                    if (consentFlow.mode == 0) {
                        firstRequest.markRequested()
                        consent.isAccessAllowed()
                    } else {
                        consentFlow.requested = true
                        SdkBase.post(PostedPairAction(16, consentFlow, firstRequest))
                    }
                }
            }
        }

        // Reached on every path except the connection-failure case and duplicate errors.
        onInitComplete()
    }

    fun onInitComplete() {
        // When this returns true the completion task is handed off, and nothing below runs now.
        if (InternalServices.postponeIfNeeded(SdkActionTask(this, SdkActionTask.TYPE_AUTO_INIT_COMPLETE, null, 6))) {
            return
        }
        if (InternalServices.testMode) {
            Log.println(Log.ERROR, "ADSKIT", "Initialization [3.4.1] complete" +
                    " in TEST AD MODE" +
                    " for enabled placements: ${enabledTypes.toString(2)}" +
                    "\n!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!" +
                    "\nMake sure you replace these test ad mode to FALSE before publishing your app." +
                    "\n!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!")
        } else Log.println(Log.DEBUG, "ADSKIT", "Initialization [3.4.1] complete" +
                " with id: $instanceId" +
                " for enabled placements: ${enabledTypes.toString(2)}" +
                " in ${settings.country}")

        // Set before floors are computed, so completion is marked even if later steps throw.
        settings.completed = true
        val manager = InternalServices.adapterManager
        // Network position indexes each eCPM array, and values only raise an adapter's eCPM.
        // Example: bannerEcpm [1.5, 0.8] leaves network 1's existing 1.0 unchanged.
        settings.networks.forEachIndexed { index, adapter ->
            val initializer = manager.findAdapter(adapter.getNetwork())
            if (initializer != null) {
                for (i in 0..2) {
                    val values = when (i) {
                        0 -> settings.bannerEcpm
                        1 -> settings.interstitialEcpm
                        2 -> settings.rewardedEcpm
                        else -> continue
                    }
                    if (index < values.size) {
                        initializer.adTypeECPM[i] = maxOf(values[index], initializer.adTypeECPM[i])
                    }
                }
                AdapterManager.applyEcpmCorrection(adapter, settings, initializer)
            }
        }
        // Early adapters start only after their eCPMs are corrected; null entries are skipped.
        manager.adapters.values.forEach { adapter ->
            if (adapter?.isEarlyInit() == true) {
                adapter.initialize()
            }
        }
        initialized = true

        var modifiedSize = 0
        // Inside apply, placements still names the old map, because the assignment happens after
        // the block; the new map copies each agent with floors and ORs in its size bit.
        placements = HashMap<AdSize, MediationAgent>(placements.size).apply {
            placements.forEach { (size, placement) ->
                modifiedSize = modifiedSize or com.velvovik.internal.SdkUtils.bannerSizeBit(size)
                put(size, placement.withFloors(settings, settings.bannerEcpm))
            }
        }
        // The accumulated size bits are persisted only when at least one banner placement exists.
        if (modifiedSize != 0) {
            com.velvovik.internal.Globals.addBannerSizes(InternalServices.preferences(), modifiedSize)
        }

        // Both agents are rebuilt against the final settings; listeners posted below see the
        // floored agents.
        interstitialMediation = interstitialMediation.withFloors(settings, settings.interstitialEcpm)
        rewardedMediation = rewardedMediation.withFloors(settings, settings.rewardedEcpm)

        // Free memory
        settings.networks.forEach { adapter ->
            adapter.rawData = null
        }

        // Queued init listeners are notified through a task posted with no delay.
        if (initListeners.head != null)
            SdkBase.postDelayed(0L, SdkActionTask(this, SdkActionTask.TYPE_CONSENT_RESPONSE, null, 6))
    }

    fun createConsentForm(): com.velvovik.internal.InitialConfiguration {
        val consent = InternalServices.consent
        // Under "ccpa", isAccessAllowed is skipped by short-circuit and access counts as allowed.
        val accessToFPI = consent.privacyLaw == "ccpa" || consent.isAccessAllowed()
        return com.velvovik.internal.InitialConfiguration(responseMessage, this, settings.country, accessToFPI)
    }

    fun showListeners(): FixedQueue {
        return showQueue
    }

    /**
     * Both public show entry points differ only in the type passed to showAd.
     */
    override fun showInterstitial(activity: Activity, callback: AdCallback?) {
        showAd(0, activity, callback)
    }

    fun showRewarded(activity: Activity, callback: AdCallback?) {
        showAd(1, activity, callback)
    }

    /**
     * Loads run on a worker task; enabled checks happen there rather than here.
     */
    override fun loadInterstitial() {
        SdkBase.postOnWorker(SdkActionTask(this, SdkActionTask.TYPE_LOAD_INTERSTITIAL, null, 6))
    }

    override fun loadRewarded() {
        SdkBase.postOnWorker(SdkActionTask(this, SdkActionTask.TYPE_LOAD_REWARDED, null, 6))
    }

    override fun getHandlers(): FixedQueue = handlers

    override fun getManagerId(): String {
        return instanceId
    }

    /**
     * All bits of the type's mask must be set, not just any of them.
     */
    override fun isEnabled(type: AdType): Boolean {
        val targetType = type.mask()
        return enabledTypes and targetType == targetType
    }

    override fun isInterstitialReady(): Boolean {
        // Same bit and counter rules showAd uses, so a false here matches an immediate failure
        // there.
        if (enabledTypes and 2 != 2 || FullScreenAdCounter.shownCount() >= 1) {
            return false
        }
        val agent = interstitialMediation
        // In state 3, an effective loading mode of 5 makes the ad not ready. A negative mode
        // counts as 2.
        if (agent.state == 3.toByte()) {
            val mode = SdkSettings.current.loadingMode
            if ((if (mode >= 0) mode else 2) == 5) {
                return false
            }
        }
        // Ready when a house ad is set or either waterfall holds a loaded unit.
        return lastPageAd != null
                || agent.waterfall.findCachedAgent() != null
                || agent.bidding.findCachedAgent() != null
    }

}
