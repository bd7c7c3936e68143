/*
 * Keeps the SDK's process-wide state in one object: the adapter registry, a weakly held map of
 * managers by id, the context holder, consent, device, location and analytics holders, and
 * counters and flags that other code reads and writes directly. The context holder must be
 * attached first, as ServiceRegistry.attach does. Until then getContext throws, so preferences
 * throws, getMetaData returns null, and the connectivity checks fall back to their defaults. The
 * task gates and isAppPaused all answer false.
 */
package com.velvovik.internal.services

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import ads.AdCallback
import com.velvovik.internal.impl.InitializationImpl
import com.velvovik.internal.impl.AdapterManager
import com.velvovik.internal.impl.ManagerBuilder
import com.velvovik.mediation.NetworkAdapter
import com.velvovik.mediation.PrivacySettings
import java.lang.ref.WeakReference
import java.text.DecimalFormat
import java.util.HashMap

/** The SDK's process-wide services: application context, adapter registry, settings stores. */
object InternalServices {
    /** The adapter registry. */
    @JvmField
    val adapterManager = AdapterManager()

    /** Managers by id, held weakly (the same map as ServiceRegistry.managers). */
    @JvmField
    val managers = HashMap<String, WeakReference<InitializationImpl>>()

    /**
     * Every context lookup in this file goes through this holder, so it must be attached before
     * those lookups succeed.
     */
    @JvmField
    val contextService = ContextService()

    @JvmField
    val analytics = AnalyticsService()
    @JvmField
    val connectivity = Connectivity()
    @JvmField
    val consent = ConsentState()
    @JvmField
    val consentFlow = ConsentFlowState()
    @JvmField
    val tracker = UserTracker()
    @JvmField
    val location = LocationInfo()
    @JvmField
    val deviceInfo = DeviceInfo()
    @JvmField
    val prefsDelegate = PrefsDelegate()
    @JvmField
    val privacySettings = PrivacySettings()
    @JvmField
    val extras = HashMap<Any?, Any?>()
    /**
     * Formats with six decimals in the default locale's symbols, for example 1.5 becomes 1.500000.
     */
    @JvmField
    val formatForPrice = DecimalFormat("0.000000")
    @JvmField
    var networkState: NetworkStateManager? = null
    /**
     * Nullable, but it starts with an instance whose blockUntil is 0.
     */
    @JvmField
    var appLifecycle: AppLifecycle? = AppLifecycle()
    @JvmField
    var adCallbackHolder: CallbackHolder? = null

    @JvmField
    var testMode = false
    @JvmField
    var testModeFromDevice = false
    @JvmField
    var initStarted = false
    @JvmField
    var initTime = 0L
    @JvmField
    var impressionDepth = 0
    @JvmField
    var impressionRevenue = 0L
    @JvmField
    var revenueBundle = 0L
    /** Request timeout base in ms (a load times out after a fifth of it). */
    @JvmField
    var timeout = 50_000
    @JvmField
    var featureFlags = 0
    @JvmField
    var userID = ""
    @JvmField
    var disabled = false
    @JvmField
    var needShowAppReturn = false

    /**
     * Throws IllegalStateException before an application is attached, because getContext is called
     * first.
     */
    @JvmStatic
    fun preferences(): SharedPreferences = com.velvovik.internal.Globals.preferences(contextService.getContext())

    @JvmStatic
    fun registerAdapter(adapter: NetworkAdapter) = adapterManager.register(adapter)

    /**
     * A missing key gives null. A value under the key that is not a String makes the cast throw
     * ClassCastException.
     */
    @JvmStatic
    fun getString(key: String): String? = extras[key] as String?

    @JvmStatic
    fun getMetaData(key: String): String? {
        val context = contextService.getContext()
        return try {
            // metaData is null when the app declares no meta-data. Non-string values come back
            // through toString, so an integer entry 5 gives "5".
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData?.get(key)?.toString()
        } catch (e: Throwable) {
            // Catches both the missing-application IllegalStateException and a failed package
            // lookup.
            null
        }
    }

    /** Initialization is never put off here. */
    @JvmStatic
    fun postponeIfNeeded(task: Runnable): Boolean = false

    /**
     * Like postponeIfNeeded, this gate and the three below it return false without touching the
     * task.
     */
    @JvmStatic
    fun postIfAvailable(task: Runnable): Boolean = false

    @JvmStatic
    fun isBlocked(task: Runnable): Boolean = false

    @JvmStatic
    fun deferIfNotReady(task: Runnable): Boolean = false

    @JvmStatic
    fun isAppPaused(): Boolean = false

    /** Banner loads wait this long after a full-screen ad was closed. */
    @JvmStatic
    fun bannerDelayMillis(): Int = 0

    @JvmStatic
    fun trackImpression(impression: Any, format: String) {
        // Only the count changes. Neither argument is read, so each call adds exactly one.
        impressionDepth++
    }
}

/** The application the SDK runs in and the activity on top. */
class ContextService {
    @JvmField
    var application: Application? = null
    /**
     * Held weakly so the SDK does not keep a finished activity alive.
     */
    private var activity: WeakReference<Activity>? = null

    fun attach(application: Application, activity: Activity?) {
        this.application = application
        // A null activity leaves the previously attached activity in place instead of clearing it.
        if (activity != null) this.activity = WeakReference(activity)
    }

    fun getContext(): Context = application ?: throw IllegalStateException("The SDK has no application context")

    /**
     * This is the attached Application object itself, not a separate application-context lookup.
     */
    val applicationContext: Context get() = getContext()

    fun requireApplication(): Application = application ?: throw IllegalStateException("The SDK has no application")

    /**
     * Null when no activity was attached or the activity has been garbage-collected.
     */
    fun currentActivity(): Activity? = activity?.get()
}

class AnalyticsService {
    /** Bit 8 turns analytics events off; other bits pick the kinds of events sent. */
    @JvmField
    var flags = 8
    @JvmField
    var analyticsConfig = 0
    @JvmField
    var priceFactor = 1f

    fun logEvent(params: Bundle, name: String) {
        // Events are only written to logcat at debug level under a fixed tag, with the Bundle's
        // toString as the text.
        Log.d("CAS.AI", "$name $params")
    }

    fun sendBundle(params: Bundle, name: String) = logEvent(params, name)
}

class Connectivity {
    val isConnected: Boolean
        get() = try {
            val manager = InternalServices.contextService.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            @Suppress("DEPRECATION")
            manager.activeNetworkInfo?.isConnected ?: false
        } catch (e: Throwable) {
            true
        }

    /** The OpenRTB connection type: 2 wifi, 3 cellular, 0 unknown. */
    val connectionType: Int
        get() = try {
            val manager = InternalServices.contextService.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            @Suppress("DEPRECATION")
            when (manager.activeNetworkInfo?.type) {
                ConnectivityManager.TYPE_WIFI -> 2
                ConnectivityManager.TYPE_MOBILE -> 3
                else -> 0
            }
        } catch (e: Throwable) {
            0
        }
}

class ConsentState {
    var privacyLaw: String? = null
    var consentStatus = 0
    var ccpaStatus = 0

    /**
     * True under the defaults (0, 0). consentStatus 2 or ccpaStatus 1 alone makes it false, for
     * example consentStatus 2 with ccpaStatus 0 gives false.
     */
    fun isAccessAllowed(): Boolean = consentStatus != 2 && ccpaStatus != 1
}

class ConsentFlowState {
    var mode = 0
    var pendingForm: Any? = null
    var flow: Any? = null
    var requested = false
}

class UserTracker {
    var mode = 4
    var ratio = 1f

    fun update() {}
}

class LocationInfo {
    var ipV4: String? = null
    var ipV6: String? = null
    var countryIso3: String? = null
    var region: String? = null
}

class DeviceInfo {
    var deviceId: String? = null
    var versionCode = 0L

    /** What a bid request tells about the device and the app; null when unknown. */
    @JvmField var countryCode: String? = null
    /**
     * Read once, when the object is created. It is null if the property is unset.
     */
    @JvmField var userAgent: String? = System.getProperty("http.agent")
    @JvmField var limitAdTracking = 0
    @JvmField var ipAddress: String? = null
    @JvmField var ipv6Address: String? = null
    @JvmField var advertisingId: String? = null
    @JvmField var vendorId: String? = null
    @JvmField var androidIdHash: String? = null
    /** OpenRTB device type: 4 phone. */
    @JvmField var deviceType = 4
    @JvmField var carrier: String? = null
    @JvmField var installerPackage: String? = null
    @JvmField var appName: String? = null
    @JvmField var appVersion: String? = null
    /** 1 when requests go over https. */
    @JvmField var secureRequest = 1

    fun attach(builder: ManagerBuilder, application: Application) {
        try {
            // The steps run in order, so a failure part-way resets only versionCode. For example,
            // if getInstallerPackageName throws, versionCode becomes 0 while appVersion and
            // appName keep the values already read.
            val info = application.packageManager.getPackageInfo(application.packageName, 0)
            @Suppress("DEPRECATION")
            versionCode = info.versionCode.toLong()
            appVersion = info.versionName
            appName = application.applicationInfo.loadLabel(application.packageManager).toString()
            @Suppress("DEPRECATION")
            installerPackage = application.packageManager.getInstallerPackageName(application.packageName)
        } catch (e: Throwable) {
            versionCode = 0
        }
    }
}

class PrefsDelegate {
    fun restore(prefs: SharedPreferences, editor: SharedPreferences.Editor) {}
}

class AppLifecycle {
    var blockUntil = 0L
}

class NetworkStateManager(val application: Application, val loaderFactory: Any?)

/**
 * registeredFrom may be null. isPosted starts false.
 */
class CallbackHolder(@JvmField val registeredFrom: InitializationImpl?, @JvmField val callback: AdCallback) {
    var isPosted = false
}
