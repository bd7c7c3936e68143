/*
 * Base class for one ad network's adapter, which runs the network's initialization as a small
 * state machine and builds its ad agents. initialize checks getVerifyError, queues listeners and
 * calls initializeInternal, which runs the subclass's initMain unless another adapter has locked
 * this network. The subclass reports back through onInitialized, which posts onInitializeComplete,
 * while a posted timeout, a retry on ActivityNotFoundException and unlockInitializeNetwork cover
 * the other paths. Any result that arrives after the state has left Processing is dropped. The
 * init methods build agents from NetworkData and by default throw NotImplementedError or return
 * null.
 */
package com.velvovik.mediation

import android.content.ActivityNotFoundException
import android.content.Context
import android.util.Log
import ads.AdSize
import ads.ConfigManager
import ads.Settings
import com.velvovik.internal.mediation.NetworkInfo
import com.velvovik.internal.services.ContextService
import com.velvovik.internal.services.InternalServices
import com.velvovik.mediation.bidding.BiddingUnit
import com.velvovik.sdk.base.SdkBase
import sdk.CAS
import kotlin.reflect.KClass

@Suppress("MemberVisibilityCanBePrivate", "unused")
abstract class NetworkAdapter(
    val net: String
) {

    open val networkClass: KClass<*>
        get() = NetworkAdapter::class

    val settings: Settings
        get() = CAS.settings

    val userID: String
        get() = InternalServices.userID

    val contextService: ContextService
        get() = InternalServices.contextService

    val privacySettings: PrivacySettings
        get() {
            return InternalServices.privacySettings
        }

    val isAvoidAndroid8ANRAllowed: Boolean
        get() {
            // True when bit 0 of featureFlags is clear: for flags 2 this gives 2 and 1 = 0, so
            // true, and for flags 3 it gives false.
            return !(InternalServices.featureFlags and 1 == 1)
        }

    val isDemoAdMode: Boolean
        get() = InternalServices.testMode

    var appID = ""

    /**
     * Holds one of the companion constants. Processing is the only state in which a completion
     * report is accepted.
     */
    internal var state = Uninitialized

    internal var errorMessage: String? = null

    /**
     * Listeners waiting for the current attempt. Entries are added only if not already present,
     * and the list is cleared to null after success or a thrown failure.
     */
    private var initListeners: ArrayList<AdapterInitListener>? = null

    internal val adTypeECPM = floatArrayOf(0f, 0f, 0f)

    fun log(message: String) {
    }

    fun warning(message: String) {
        Log.println(Log.WARN, "CAS.AI", "In [$net] $message")
    }

    open fun isEarlyInit(): Boolean {
        return false
    }

    open fun isInitialized(): Boolean {
        return state == Initialized
    }

    /**
     * Marks the adapter ready without calling initMain, but only if initialization was never
     * started.
     */
    fun skipInitialize() {
        if (state == Uninitialized) {
            state = Initialized
        }
    }

    abstract fun initMain()

    open val isWaterfallAllowedWithBidding: Boolean
        get() = false

    /**
     * Already initialized, failed and skipped adapters answer the listener at once, and failed or
     * skipped ones are not retried. A Processing adapter queues the listener. An Uninitialized or
     * DelayInit adapter is verified first and, if it passes, moves to Processing and starts.
     */
    internal fun initialize(listener: AdapterInitListener? = null) {
        if (isInitialized()) {
            // isInitialized is open, so an override may return true in another state; this line
            // brings state into line with it.
            state = Initialized
            errorMessage = null
            listener?.onMediationInitialized(this)
            return
        }
        if (state == Processing) {
            if (listener != null) initListeners?.apply {
                if (!contains(listener)) add(listener)
            } ?: run {
                initListeners = arrayListOf(listener)
            }
            return
        }
        if (state == FailedInit || state == Skipped) {
            listener?.onMediationInitialized(this)
            return
        }
        if (validateBeforeInit()) {
            if (listener != null) {
                initListeners?.apply {
                    if (!contains(listener)) add(listener)
                } ?: run {
                    initListeners = arrayListOf(listener)
                }
            }
            state = Processing
            initializeInternal()
        } else {
            // Verification failed, so validateBeforeInit has already set FailedInit. The listener
            // is told but not queued.
            listener?.onMediationInitialized(this)
        }
    }

    fun onInitialized(error: String? = null, delay: Int = 0) {
        // The completion is always posted and never run inline, so a call to onInitialized(null)
        // made inside initMain still leaves state as Processing when initializeInternal checks it.
        // The timeout is therefore posted as well, and then finds the state changed.
        SdkBase.postDelayed(delay, Runnable { onInitializeComplete(error) })
    }

    open fun onInitializeTimeout() {
        // After a timeout the listeners are notified but kept. Because Skipped is not Processing,
        // a later onInitialized report is ignored.
        state = Skipped
        errorMessage = "canceled by time out"
        Log.println(Log.ERROR, "CAS.AI", "Initialization [$net] canceled by time out")
        initListeners?.forEach {
            it.onMediationInitialized(this)
        }
    }

    private fun onInitializeComplete(error: String? = null) {
        // Late or repeated reports are discarded, for example one posted after a timeout has set
        // Skipped.
        if (state != Processing) {
            return
        }

        if (state == Processing) {
            state = if (error == null) Initialized else FailedInit
            errorMessage = error
            initListeners?.forEach {
                it.onMediationInitialized(this)
            }
            initListeners = null
        }
    }

    open fun getVerifyError(): String? {
        return null
    }

    open fun getIntegrationError(context: Context): String? {
        return null
    }

    open fun supportBidding(): Int = 1031

    /**
     * Returns "" when the class cannot be loaded or the field's value is null. A missing field
     * makes getDeclaredField throw out of this method.
     */
    fun getConstValue(className: String, constName: String): String {
        var type: Class<*>? = null
        try {
            type = Class.forName(className)
        } catch (ignored: Throwable) {
        }
        return type?.getDeclaredField(constName)?.get(null)?.toString() ?: ""
    }

    fun unlockInitializeNetwork(network: String) {
        val services = InternalServices
        // Removes one occurrence, so a network locked twice stays locked. An adapter that was
        // deferred while locked starts again here.
        services.adapterManager.lockedNetworks?.remove(network)
        services.adapterManager.findAdapter(network)?.let {
            if (it.state == DelayInit) it.initializeInternal()
        }
    }

    fun lockInitializeNetwork(network: String) {
        // Creates the shared list on the first lock. Repeated locks add duplicate entries.
        InternalServices.adapterManager.lockedNetworks?.apply {
            add(network)
        } ?: run {
            InternalServices.adapterManager.lockedNetworks = arrayListOf(network)
        }
    }

    /**
     * An exception thrown by getVerifyError counts as the error text, and only a null or empty
     * result passes.
     */
    internal fun validateBeforeInit(): Boolean {
        val error = try {
            getVerifyError()
        } catch (e: Throwable) {
            e.toString()
        }
        if (error.isNullOrEmpty()) {
            return true
        }
        val message = "Verification failed: $error"
        Log.println(Log.ERROR, "CAS.AI", "Initialization [$net] $message")
        state = FailedInit
        errorMessage = error
        return false
    }

    fun getMetaData(key: String) = InternalServices.getMetaData(key)

    private fun initializeInternal() {
        if (state != Processing && state != DelayInit) {
            return
        }
        val locked = InternalServices.adapterManager.lockedNetworks
        // Locked networks do not fail. Listeners are notified with the delay message but stay
        // queued, so they hear again once unlockInitializeNetwork resumes the adapter.
        if (locked?.contains(net) == true) {
            errorMessage = "Delayed init cause by locked another network"
            state = DelayInit
            initListeners?.forEach { it.onMediationInitialized(this) }
            return
        }
        errorMessage = null
        // A resumed DelayInit goes on as Processing, so the report and the timeout apply.
        state = Processing
        try {
            initMain()
            // The timeout is posted only while the adapter is still waiting for a report. If it
            // fires while the state is still Processing, the state becomes Skipped.
            if (!isInitialized() && state == Processing) {
                // Fail the initialization if the network does not report back in time
                SdkBase.postDelayed(15000, Runnable {
                    if (state == Processing) onInitializeTimeout()
                })
            }
        } catch (e: ActivityNotFoundException) {
            // Retry the initialization later
            val task = Runnable { initializeInternal() }
            // The state stays Processing while the retry is pending, so listeners remain queued.
            if (!InternalServices.postIfAvailable(task)) {
                SdkBase.postDelayed(2000, task)
            }
        } catch (e: Throwable) {
            // Missing SDK classes are reported as "SDK Not Found" without logging. Other
            // throwables are logged with their stack trace.
            state = FailedInit
            if (e is NoClassDefFoundError || e is ClassNotFoundException) {
                errorMessage = "SDK Not Found"
            } else {
                Log.e("CAS.AI", "Initialization [$net] failed: ${e.javaClass.name}", e)
                errorMessage = e.message
            }
            initListeners?.forEach {
                it.onMediationInitialized(this)
            }
            initListeners = null
            return
        }
    }

    abstract fun getAdapterVersion(): String

    abstract fun getRequiredVersion(): String

    abstract fun getVersionAndVerify(): String

    //////////////////// Migration Methods \\\\\\\\\\\\\\\\\\\\

    open fun migrateToMediation(network: String, flags: Int, info: NetworkData) {
        // Re-sends the current privacy settings so the adapter applies them again.
        onUserPrivacyChanged(privacySettings)
    }

    //////////////////// Personal Data Methods \\\\\\\\\\\\\\\\\\\\

    @Suppress("UNUSED_PARAMETER")
    open fun onUserPrivacyChanged(privacy: PrivacySettings) {
    }

    @Suppress("UNUSED_PARAMETER")
    open fun onMuteAdSoundsChanged(muted: Boolean) {
    }

    @Suppress("UNUSED_PARAMETER")
    open fun onDebugModeChanged(enabled: Boolean) {
    }

    //////////////////// Second Process Methods \\\\\\\\\\\\\\\\\\\\

    @Suppress("UNUSED_PARAMETER")
    open fun connectToOwnMediation(unit: BiddingUnit) {
    }

    @Suppress("UNUSED_PARAMETER")
    open fun initMainFromSecondProcess(context: Context) {
    }

    //////////////////// Agents Methods \\\\\\\\\\\\\\\\\\\\

    @Suppress("UNUSED_PARAMETER")
    open fun prepareSettings(info: NetworkData) {
    }

    /** The network's settings, whose getters throw when a value is missing. */
    protected fun settings(info: NetworkData): MediationConfig = try {
        MediationConfig(info.settings.toString())
    } catch (e: org.json.JSONException) {
        throw IllegalArgumentException(e)
    }

    open fun initBidding(
        flags: Int, info: NetworkData, size: AdSize?
    ): BiddingUnit? = null

    /**
     * Adapters that support a format must override its builder. Calling a builder that is not
     * overridden throws.
     */
    open fun initInterstitial(
        info: NetworkData
    ): NetworkAgent = throw NotImplementedError()

    open fun initRewarded(
        info: NetworkData
    ): NetworkAgent = throw NotImplementedError()

    open fun initBanner(
        info: NetworkData, size: AdSize
    ): BannerAgent = throw NotImplementedError()

    open fun initAppOpenAd(
        settings: String, manager: ConfigManager
    ): AppOpenAgent? = null

    fun getRemoteField(
        priority: Int,
        size: AdSize?,
        forBidding: Boolean,
        interstitial: Boolean
    ): String {
        // Always uses "rtb" as the field prefix, with a new NetworkInfo built on every call.
        return NetworkInfo().buildRemoteField("rtb", priority, size, forBidding, interstitial)
    }

    companion object {

        /**
         * Distinct int codes for state. Initialized is 0, so an adapter starts as Uninitialized
         * only because of the field's initializer.
         */
        internal const val Uninitialized = 1
        internal const val Initialized = 0
        internal const val Processing = 2
        internal const val Skipped = 4
        internal const val FailedInit = 5
        internal const val DelayInit = 7
    }
}
