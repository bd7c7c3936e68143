/*
 * Splash screen that sets up the ad mediation manager for banner and interstitial ads and
 * publishes it in MelonModsApp.mediationManager. It also sets the shared SplashSettings duration
 * to 5. onCreate fills a ManagerBuilder with the app ID, consent message, SplashAdHandler as init
 * listener and an ad-type mask, then checks whether it runs in the app's main process. A secondary
 * process gets an InactiveManager. The main process attaches its services to ServiceRegistry and
 * reuses a manager cached there under the same ID through a weak reference, or builds a new
 * InitializationImpl from the builder.
 */
package com.garretra.playground.skins.ui.activities

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import com.velvovik.internal.impl.InactiveManager
import com.velvovik.internal.impl.InitializationImpl
import com.velvovik.internal.impl.ManagerBuilder
import com.velvovik.internal.services.ManagerContext
import com.velvovik.internal.services.ServiceRegistry
import com.garretra.playground.skins.MelonModsApp
import com.garretra.playground.skins.R
import ads.AdType
import ads.MediationManager
import app.ads.SplashAdHandler
import splash.BaseSplashActivity
import splashsettings.SplashSettings
import java.lang.ref.WeakReference

class CustomSplashActivity : BaseSplashActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Lets the window extend beyond the screen decorations
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        super.onCreate(savedInstanceState)
        with(SplashSettings.instance){
            splashDuration = 5
        }
        // Builds the CAS mediation manager for banner and interstitial ads
        val builder = ManagerBuilder()
        builder.appId = "com.garretra.playground.skins"
        val consentFlow = com.velvovik.internal.InitialConfiguration()
        consentFlow.message = getString(R.string.consent_message)
        builder.consentFlow = consentFlow
        builder.initListener = SplashAdHandler(this)
        val adTypes = arrayOf(AdType.Banner, AdType.Interstitial)
        // The mask starts at 0 and each type's bit is ORed in, so if Banner.mask() were 1 and
        // Interstitial.mask() were 2, enabledTypes would end as 3.
        builder.enabledTypes = 0
        for (adType in adTypes) {
            builder.enabledTypes = adType.mask() or builder.enabledTypes
        }
        // testMode matters below: with an empty ID it decides between failing and falling back to
        // "demo".
        builder.testMode = false
        val services = ManagerContext(application, this)
        val context = services.context()

        // Only the main process gets a full manager
        var isMainProcess = true
        try {
            val myPid = android.os.Process.myPid()
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // A null list from the system fails this non-null assignment, lands in the catch and
            // leaves isMainProcess true.
            val runningAppProcesses: List<ActivityManager.RunningAppProcessInfo> = manager.runningAppProcesses
            for (info in runningAppProcesses) {
                if (info.pid == myPid) {
                    // Only a process whose name equals the package name counts as main; a process
                    // named like package:service does not.
                    isMainProcess = context.packageName == info.processName
                    break
                }
            }
        } catch (e: Throwable) {
            com.velvovik.internal.SdkReports.logError(e, "Check main process error:: ", e)
        }

        val mediationManager: MediationManager
        // Other processes skip the setup below and just get an InactiveManager for the same ID.
        if (!isMainProcess) {
            Log.d(
                "CAS.AI",
                "Second process initialized!\nThe second process could be created by services such as Yandex App Metric.\nThe code in the Application.onCreate() method runs for each processes.\nMake sure the third party libraries is initialized in the main process only."
            )
            // The empty catches turn a missing adapter class into a silent no-op; any other
            // failure is only logged.
            try {
                InactiveManager.findAdapter("Yandex").initMainFromSecondProcess(context)
            } catch (e: NoClassDefFoundError) {
            } catch (e: ClassNotFoundException) {
            } catch (e: Throwable) {
                com.velvovik.internal.SdkReports.logError(e, "Init second process: ", e)
            }
            mediationManager = InactiveManager(builder.appId)
        } else {
            builder.services = services
            ServiceRegistry.attach(services)
            // With an empty ID and testMode false, a missing listener throws. Otherwise the listener
            // receives a "Not registered ID" result and setup stops.
            if (builder.appId.isEmpty()) {
                if (!builder.testMode) {
                    Log.e(
                        "CAS.AI",
                        "The CAS ID cannot be empty. You can use .withCasId(BuildConfig.APPLICATION_ID) to set CAS ID for your application."
                    )
                    if (builder.initListener == null) {
                        throw RuntimeException("The CAS ID cannot be empty. You can use .withCasId(BuildConfig.APPLICATION_ID) to set CAS ID for your application.")
                    }
                    val invalidManager = InactiveManager("Invalid")
                    builder.initListener?.onAdResult(com.velvovik.internal.InitialConfiguration("Not registered ID", invalidManager, null, false))
                    // The invalid manager is still published, and the return skips the final
                    // assignment below.
                    MelonModsApp.mediationManager = invalidManager
                    return
                }
                // In test mode an empty ID falls back to "demo" instead of failing.
                builder.appId = "demo"
            }
            val managerId = builder.appId
            // A missing entry or a cleared WeakReference yields null here, which leads to building
            // a new manager.
            val reference = ServiceRegistry.managers[managerId] as WeakReference<*>?
            var cached: InitializationImpl? = null
            if (reference != null) {
                cached = reference.get() as InitializationImpl?
            }
            if (cached != null) {
                val listener = builder.initListener
                if (listener != null) {
                    // An already initialized manager reports to the listener at once; otherwise
                    // the listener is handed to cached.initListeners.
                    if (cached.initialized) {
                        listener.onAdResult(cached.createConsentForm())
                    } else {
                        cached.initListeners.add(listener)
                    }
                }
                // The cached instance is reused, so the same ID never gets a second live manager
                // while the first is still reachable.
                mediationManager = cached
            } else {
                // The new manager takes the whole builder, including the listener, enabled types
                // and services set above.
                mediationManager = InitializationImpl(builder)
            }
        }
        // Both the inactive and the main-process branches reach here; only the invalid-ID path
        // returns early.
        MelonModsApp.mediationManager = mediationManager
    }


}
