/*
 * Runs one queued SDK action, chosen by a byte type code, against a shared InitializationImpl
 * manager. run() handles it as a Runnable, while the consent response goes through call() as a
 * Callable. data and extra carry the action's arguments and are cast to the type each code
 * expects, so a caller must pair every code with matching objects or a ClassCastException follows.
 * The verify-data action does the most work: it merges builder extras and consent settings into
 * InternalServices, sets up network state and test mode, and restores saved counters. It then
 * picks settings from bundled, saved or test config and either applies them directly or sends a
 * ConfigRequest. The other codes load or show ads, attach banners, toggle ad formats and replace
 * the shared ad callback holder.
 */
package com.velvovik.internal.impl

import android.app.Activity
import android.os.Build
import android.util.Log
import com.velvovik.internal.InitialConfiguration
import com.velvovik.internal.ConfigRequest
import com.velvovik.internal.MediationConfig
import com.velvovik.internal.content.BannerRefreshLoop
import com.velvovik.internal.content.AdShowFlow
import com.velvovik.internal.mediation.MediationAgent
import com.velvovik.internal.services.CallbackHolder
import com.velvovik.internal.services.InternalServices
import com.velvovik.internal.services.NetworkStateManager
import com.velvovik.sdk.base.SdkBase
import ads.AdCallback
import ads.AdType
import com.cleversolutions.ads.LastPageAd
import com.google.gson.Gson
import config.ConfigLoader
import sdk.CAS
import java.util.concurrent.Callable

/**
 * manager is the target of every action; data and extra default to null for codes that take no
 * arguments, such as TYPE_POST_READY or TYPE_AUTO_INIT_COMPLETE.
 */
internal class SdkActionTask(
    private val manager: InitializationImpl,
    private val type: Byte,
    private val data: Any? = null,
    private val extra: Any? = null
) : Runnable, Callable<Unit> {

    /**
     * Only TYPE_CONSENT_RESPONSE does anything here; any other code returns Unit with no effect.
     * The consent form result is handed to each registered init listener in list order.
     */
    override fun call() {
        when (type) {
            TYPE_CONSENT_RESPONSE -> {
                val f = manager
                val result = f.createConsentForm()
                var node = f.initListeners.head
                while (node != null) {
                    // next is read before the listener runs, so the walk still reaches the rest of
                    // the list if a listener unlinks its own node.
                    val next = node.next
                    try {
                        (node.value as app.ads.SplashAdHandler).onAdResult(result)
                    } catch (t: Throwable) {
                        // A listener that throws is logged and skipped, so the remaining listeners
                        // still get the result.
                        Log.e("CAS", "From event", t)
                    }
                    node = next
                }
                // Listeners stay registered when the message is exactly "Connection failed", so a
                // later consent response reaches them again; any other result empties the list.
                if (result.message != "Connection failed") {
                    f.initListeners.head = null
                }
            }
        }
    }

    /**
     * Codes with no branch here, including TYPE_CONSENT_RESPONSE, are ignored by run().
     */
    override fun run() {
        when (type) {
            TYPE_VERIFY_DATA -> {
                handleVerifyData(
                    data as ManagerBuilder
                )
            }
            TYPE_LOAD_INTERSTITIAL -> {
                val interstitial = manager.interstitialMediation
                // State 4 is kept, any other state is reset before the request
                if (interstitial.state != 4.toByte()) interstitial.state = 0
                interstitial.requestAd()
            }
            TYPE_LOAD_REWARDED -> {
                val rewarded = manager.rewardedMediation
                if (rewarded.state != 4.toByte()) rewarded.state = 0
                rewarded.requestAd()
            }
            // extra must be the Activity in which the ad flow shows.
            TYPE_SHOW_AD -> {
                (data as AdShowFlow).show(extra as Activity)
            }
            TYPE_CHANGE_ENABLE_STATE -> {
                handleEnableChange(data as AdType, extra as Boolean)
            }
            TYPE_ATTACH_BANNER -> {
                handleAttachBanner(
                    data as BannerAdViewBase,
                    extra as? BannerRefreshLoop
                )
            }
            // Replaces any existing holder and records manager as the one that registered it.
            TYPE_SET_ADS_LISTENER -> {
                InternalServices.adCallbackHolder = CallbackHolder(manager, data as AdCallback)
            }
            TYPE_REMOVE_ADS_LISTENER -> {
                // The holder is cleared only when it is absent, has no registering manager, or was
                // registered by this manager; a holder set by another manager is left in place.
                val existHolder = InternalServices.adCallbackHolder
                if (existHolder?.registeredFrom != null && existHolder.registeredFrom != manager)
                    return
                InternalServices.adCallbackHolder = null
            }
            TYPE_POST_READY -> {
                // isPosted is set only if a holder exists at this moment.
                InternalServices.adCallbackHolder?.isPosted = true
            }
            TYPE_AUTO_INIT_COMPLETE -> {
                manager.onInitComplete()
            }
        }
    }

    /**
     * Steps run in this order: extras, consent flow, adapter, network state, one-time setup, then
     * choosing settings and requesting config. Every branch assigns manager.settings before
     * applySettings or the ConfigRequest runs.
     */
    private fun handleVerifyData(builder: ManagerBuilder) {
        val extras = builder.extras
        if (extras.isNotEmpty()) {
            // Builder extras overwrite keys of the same name already in InternalServices.extras.
            for ((key, value) in extras) {
                InternalServices.extras[key] = value
            }
        }

        val consentFlow = InternalServices.consentFlow
        // Consent changes apply only to an existing flow; with no current flow the builder's
        // consent settings are ignored. A disabled new flow removes the current one, while an
        // enabled one copies over its activity and message only when they are non-null.
        val currentFlow = consentFlow.flow as InitialConfiguration?
        if (currentFlow != null) {
            val newFlow = builder.consentFlow
            if (newFlow != null) {
                if (!newFlow.isEnabled()) {
                    consentFlow.flow = null
                } else {
                    newFlow.markRequested()
                    val activity = newFlow.activity as Activity?
                    if (activity != null) {
                        currentFlow.activity = activity
                    }
                    val text = newFlow.message as String?
                    if (text != null) {
                        currentFlow.message = text
                    }
                }
            }
        }

        val adapter = builder.adapter
        if (adapter != null) {
            InternalServices.registerAdapter(adapter)
        }

        val application =
            InternalServices.contextService.requireApplication()

        // If construction throws, the error is reported and networkState stays null, so the next
        // verify action tries again.
        if (InternalServices.networkState == null) {
            try {
                val loaderFactory = SdkBase.loaderFactory
                InternalServices.networkState =
                    NetworkStateManager(application, loaderFactory)
            } catch (t: Throwable) {
                com.velvovik.internal.SdkReports.logError(t, "NetworkStateManager: ", t)
            }
        }
        // initStarted guards this block, so test mode, device info and prefs are set up once even
        // if verify data runs again.
        if (!InternalServices.initStarted) {
            InternalServices.initStarted = true
            InternalServices.testMode = builder.testMode
            val deviceInfo = InternalServices.deviceInfo
            deviceInfo.attach(builder, application)
            if (!InternalServices.testMode) {
                val deviceId = deviceInfo.deviceId
                // A device whose id is in testDeviceIDs forces test mode, and testModeFromDevice
                // records that the switch came from the device list rather than the builder.
                if (deviceId != null && CAS.settings.testDeviceIDs.contains(deviceId)) {
                    Log.w(
                        "CAS.AI",
                        "Test ads mode is activated because your device is listed for testing."
                    )
                    InternalServices.testMode = true
                    InternalServices.testModeFromDevice = true
                }
                // The hint with the device id is logged only when test mode is still off after the
                // device-list check.
                if (!InternalServices.testMode) {
                    Log.i(
                        "CAS.AI",
                        "To get test ads on this device, set \nCAS.settings.testDeviceIDs = setOf(\"" +
                                deviceInfo.deviceId + "\")"
                    )
                }
            }
            try {
                val prefs = com.velvovik.internal.Globals.preferences(application)
                val editor = prefs.edit()

                val now = System.currentTimeMillis()
                // A stored timestamp of 0 (none saved) or one later than the current clock is
                // replaced by now, so initTime keeps the first init time unless the clock moved
                // backwards.
                var timestamp = InternalServices.preferences()
                    .getLong("pref_timestamp", 0)
                InternalServices.initTime = timestamp
                if (timestamp == 0L || now < timestamp) {
                    timestamp = now
                    InternalServices.initTime = timestamp
                    editor.putLong("pref_timestamp", now)
                }

                // On API 28 and above versionCode is a long whose high 32 bits are added to its
                // low 32 bits; for example high 2 and low 5 give version 7. Earlier APIs use only
                // the low bits.
                val version = with(deviceInfo.versionCode) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) toInt() + (this shr 32).toInt()
                    else toInt()
                }
                val prevVersion = InternalServices.preferences()
                    .getInt("prefs_version", -1)
                // -1 means no version was stored yet, so only the version is written. A changed
                // version removes the saved banner size, ad format, load mode, interval, refresh
                // and rewarded-fallback prefs before recording the new version.
                if (prevVersion > -1) {
                    if (prevVersion != version) {
                        editor.remove("using_banner_size")
                        editor.remove("using_ad_formats")
                        editor.remove("pref_load_mode")
                        editor.remove("pref_inter_interval")
                        editor.remove("pref_banner_refresh")
                        editor.remove("pref_allow_inter_for_rew")
                        editor.putInt("prefs_version", version)
                    }
                } else {
                    editor.putInt("prefs_version", version)
                }

                // Each counter falls back to its current in-memory value when the key is missing.
                InternalServices.impressionDepth = prefs.getInt(
                    "prefs_impression_depth",
                    InternalServices.impressionDepth
                )
                InternalServices.impressionRevenue = prefs.getLong(
                    "prefs_impression_revenue",
                    InternalServices.impressionRevenue
                )
                InternalServices.revenueBundle = prefs.getLong(
                    "impression_revenue_bundle",
                    InternalServices.revenueBundle
                )
                InternalServices.prefsDelegate.restore(prefs, editor)

                // All edits, including any made by prefsDelegate.restore, are committed together
                // by apply(); a throw anywhere above skips the commit and is only reported.
                editor.apply()
            } catch (e: Throwable) {
                com.velvovik.internal.SdkReports.logError(e, "Edit CAS Prefs failed: ", e)
            }
        }

        val context = InternalServices.contextService
            .requireApplication().applicationContext
        val appId = com.velvovik.internal.SdkUtils.settingsId(manager)
        // The bundled config is preferred. loadSaved is only tried when there is no bundled one.
        var cachedSettings = ConfigLoader.loadBundled(context, appId)
        if (cachedSettings == null) {
            cachedSettings = ConfigLoader.loadSaved(context, appId)
        }
        val isTestMode = InternalServices.testMode
        val testUnitId = manager.instanceId
        // Test mode builds its config from the testMediationData string when present, otherwise
        // from an empty MediationConfig.
        if (isTestMode) {
            val mediationData = InternalServices.getString("testMediationData")
            val config = (if (mediationData != null) Gson().fromJson(
                mediationData,
                MediationConfig::class.java
            ) else null) ?: MediationConfig()
            if (config.appId == null) {
                config.appId = "ca-app-pub-3940256099942544~3347511713"
            }

            // Floors descend by network position: with 3 networks they are 0.003, 0.002 and 0.001.
            // The same array object is shared by the interstitial, banner and rewarded floors.
            val length = config.networks.size
            val floors = FloatArray(length)
            for (index in 0 until length) {
                floors[index] = (config.networks.size - index) / 1000f
            }
            config.floors = floors
            config.bannerFloors = floors
            config.rewardedFloors = floors

            manager.settings = config
            if (cachedSettings != null) {
                config.merge(cachedSettings)
            }
            if (manager.lastPageAd == null) {
                var ad: LastPageAd? = LastPageAd()
                // A LastPageAd with an empty destination URL is discarded, and lastPageAd stays null.
                if (ad!!.destinationUrl.isEmpty()) {
                    Log.e(
                        "CAS.AI",
                        "Last Page Ad should always have a non-empty " +
                                "destination URL. Please fill ad fields and try again to " +
                                "apply the content."
                    )
                    ad = null
                }
                manager.lastPageAd = ad
            }
            // A test instance id with no '.' applies settings at once with no config and returns
            // without a network request; an id containing '.' falls through to the ConfigRequest
            // below.
            if (!testUnitId.contains('.')) {
                manager.applySettings(null, null)
                return
            }
        } else if (cachedSettings != null) {
            manager.settings = cachedSettings
            // Only settings flagged cached are applied without a request; otherwise they remain as
            // manager.settings while a fresh request runs.
            if (cachedSettings.cached) {
                manager.applySettings(cachedSettings, null)
                return
            }
        } else manager.settings = MediationConfig()

        // If building or running the request throws, settings are applied from cachedSettings,
        // which may be null, with the "Verification failed" message.
        try {
            ConfigRequest(context, manager).apply {
                prepare(context, testUnitId, manager.enabledTypes)
                run()
            }
        } catch (e: Throwable) {
            Log.e("CAS.AI", "Initialization. Invalid request body: ${e.javaClass.name}", e)
            manager.applySettings(cachedSettings, "Verification failed")
        }
    }

    private fun handleAttachBanner(banner: BannerAdViewBase, refreshLoop: BannerRefreshLoop?) {
        // One MediationAgent serves each banner size; later banners of the same size join the
        // existing agent.
        val sizeAgent = manager.placements[banner.getSize()]
        if (sizeAgent != null) {
            sizeAgent.attachBanner(banner, refreshLoop)
            return
        }
        // Before initialization the agent starts with no floors, and the size bit is not written
        // to prefs.
        val floors =
            if (manager.initialized) manager.settings.bannerFloors else floatArrayOf()
        val newAgent = MediationAgent(AdType.Banner, manager.settings, floors, banner.getSize())
        newAgent.manager = manager
        if (manager.initialized)
            com.velvovik.internal.Globals.addBannerSizes(
                InternalServices.preferences(),
                com.velvovik.internal.SdkUtils.bannerSizeBit(banner.getSize())
            )
        manager.placements[banner.getSize()] = newAgent
        newAgent.attachBanner(banner, refreshLoop)
    }

    /**
     * Enabling sets the type's bit, saves the format mask and reloads the matching mediation; for
     * example enabledTypes 1 plus rewarded (4) becomes 5 and the rewarded mediation reloads.
     * Enabling banners reloads every size agent in placements.
     */
    private fun handleEnableChange(type: AdType, enabled: Boolean) {
        val f = manager
        val mask = type.mask()
        if (enabled) {
            f.enabledTypes = f.enabledTypes or mask
            com.velvovik.internal.Globals.saveAdFormats(InternalServices.preferences(), f.enabledTypes)
            // 1 = banner, 2 = interstitial, 4 = rewarded
            when (mask) {
                2 -> f.interstitialMediation.reload()
                4 -> f.rewardedMediation.reload()
                1 -> {
                    for (entry in f.placements) {
                        entry.value.reload()
                    }
                }
            }
            return
        }
        // Disabling clears only that bit, for example 5 with mask 4 becomes 1.
        f.enabledTypes = f.enabledTypes and mask.inv()
    }

    /**
     * Codes are not consecutive; any value without a branch passes through both call() and run()
     * without effect.
     */
    companion object {
        const val TYPE_VERIFY_DATA: Byte = 1
        const val TYPE_LOAD_INTERSTITIAL: Byte = 2
        const val TYPE_LOAD_REWARDED: Byte = 3
        const val TYPE_SHOW_AD: Byte = 4
        const val TYPE_CHANGE_ENABLE_STATE: Byte = 7
        const val TYPE_ATTACH_BANNER: Byte = 11
        const val TYPE_CONSENT_RESPONSE: Byte = 15
        const val TYPE_SET_ADS_LISTENER: Byte = 16
        const val TYPE_REMOVE_ADS_LISTENER: Byte = 17
        const val TYPE_POST_READY: Byte = 18
        const val TYPE_AUTO_INIT_COMPLETE: Byte = 19
    }
}
