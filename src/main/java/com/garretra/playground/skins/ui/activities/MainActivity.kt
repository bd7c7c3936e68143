/*
 * Runs the app's main screen. The toolbar and bottom navigation are both bound to one
 * NavController taken from the nav host fragment. Banner and interstitial ads go through the app's
 * mediation manager, while native ads come from an AdLoader. Loaded native ads are collected in a
 * shared list and handed out in turn by nextNativeAd. Shared preferences hold the rate-us schedule
 * and completion flag across launches, so the prompt appears at most once after the stored day has
 * passed.
 */
package com.garretra.playground.skins.ui.activities

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import ads.AdError
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import base.BaseActivity
import app.ads.MainActivityCallbacks
import app.binding.MainBinding
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.garretra.playground.skins.MelonModsApp
import com.garretra.playground.skins.R
import dialogs.RateUsDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import permission.requestPermissionGranted

class MainActivity : BaseActivity<MainBinding>() {

    companion object {
        const val defaultIndex = 0
    }

    private var index = defaultIndex

    @JvmField
    var pendingAction: (() -> Unit)? = null

    /**
     * Named after the package and private to the app; it holds the keys next_rate_us_date and
     * is_rate_us_completed.
     */
    val sharedPreferences: SharedPreferences by lazy { getSharedPreferences(packageName, MODE_PRIVATE) }

    val handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Lazy because the nav host fragment only exists after the layout is set, so the first access
     * must happen in onCreate or later.
     */
    private val navController: NavController by lazy {
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
    }

    /**
     * Built from the graph, so the graph's start destination counts as top level and gets no Up
     * arrow.
     */
    private val appBarConfig: AppBarConfiguration by lazy { AppBarConfiguration(navController.graph) }

    private fun showRateUsDialog() {

        // Once the flag is set, this returns before any dialog is built.
        if (sharedPreferences.getBoolean("is_rate_us_completed", false)) return

        RateUsDialog(this) {
            try {
                // The market scheme hands the package name to whichever store app handles it.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${packageName}")))
            } catch (e: ActivityNotFoundException) {
                // No app store on the device: there is nothing to open.
            }
        }.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The interstitial is also requested again each time the home page is reached, as set up
        // in AdsNavigationListener.
        MelonModsApp.mediationManager?.loadInterstitial()

        //region init ads
        val videoOptions =
            VideoOptions.Builder().setStartMuted(true).build()

        // Declared as a local function so the loader is built with this activity and the shared
        // video options; load failures are received but ignored.
        fun createAdLoader(): AdLoader =
            AdLoader.Builder(this, getString(R.string.native_ad_unit_id))
                .withNativeAdOptions(
                    NativeAdOptions.Builder()
                        .setRequestMultipleImages(false)
                        .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE)
                        .setVideoOptions(videoOptions)
                        .build()
                )
                .forNativeAd(MainActivityCallbacks(this))
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                    }
                })
                .build()

        // Requests up to five native ads; each one that loads is appended to nativeAds by
        // MainActivityCallbacks.
        createAdLoader().loadAds(adRequest, 5)

        //endregion

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // A result other than PERMISSION_GRANTED means notifications are not yet allowed.
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                )
                != PackageManager.PERMISSION_GRANTED
            ) {
                // Registered inside onCreate, before the activity is started, as the Activity
                // Result API requires; the result goes to MainActivityCallbacks.
                val requestPermissionLauncher = registerForActivityResult(
                    ActivityResultContracts.RequestPermission(),
                    MainActivityCallbacks(this)
                )
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        } else {
            // Below Android 13, notifications need no runtime permission, so this path is taken
            // without asking.
            requestPermissionGranted(this)
        }

        setSupportActionBar(binding.toolbar)

        setupActionBarWithNavController(navController, appBarConfig)

        binding.bottomNavigation.setupWithNavController(navController)

        val manager = MelonModsApp.mediationManager

        // Without a mediation manager, the banner is hidden and none of its setup runs.
        if (manager == null) binding.banner.visibility = View.GONE
        else {

            binding.banner.setManager(manager)
            binding.banner.setAdListener(app.ads.BannerLogListener())
            binding.banner.setAutoloadEnabled(true)
            binding.banner.setRefreshInterval(30)

            val errorCode = binding.banner.startLoad()
            // Any code of 0 or more is reported to the banner's listener; code 1002 is also logged
            // first.
            if (errorCode > -1) {
                if (errorCode == 1002) {
                    Log.w("CAS.AI", "BannerView Load ad ignored because CAS are not initialized yet")
                }
                binding.banner.reportLoadError(AdError(errorCode))
            }
        }

        // The rate us dialog is shown a day after the first launch
        val dateFormat = SimpleDateFormat("yyMMdd")

        // On the first launch, no date is stored yet. For a launch on day N, day N+1 is saved at
        // midnight in yyMMdd form, and the prompt is not due yet.
        val rateUsDue = if (sharedPreferences.getString("next_rate_us_date", null) == null) {
            val calendar: Calendar = GregorianCalendar()
            calendar.add(Calendar.DATE, 1)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            sharedPreferences.edit { (putString("next_rate_us_date", dateFormat.format(calendar.time))) }
            false
        } else {
            var isAfter = false
            // A later launch compares today's midnight with the stored day. The milliseconds are
            // not cleared, so from the stored day onward, the current time counts as after it.
            dateFormat.parse(sharedPreferences.getString("next_rate_us_date", null) ?: "")?.let {
                val calendar: Calendar = GregorianCalendar()
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                isAfter = calendar.time.after(it)

            }
            isAfter
        }

        if (rateUsDue) {
            showRateUsDialog()
            // The flag is set right after show(), whatever the user picks, so later launches
            // return early in showRateUsDialog.
            sharedPreferences.edit { putBoolean("is_rate_us_completed", true) }
        }

        navController.addOnDestinationChangedListener(AdsNavigationListener(this))

    }

    override fun onSupportNavigateUp(): Boolean {
        // It falls back to the default handling when the NavController has nothing to pop.
        return navController.navigateUp(appBarConfig) || super.onSupportNavigateUp()
    }


    //Declaring Ads
    private val adRequest: AdRequest by lazy { AdRequest.Builder().build() }

    /**
     * These fields are exposed as plain fields so Java callers can read them directly; nativeAds
     * is filled as ads load and read by nextNativeAd.
     */
    @JvmField
    val nativeAdsReady = MutableLiveData<Boolean?>(false)
    @JvmField
    val nativeAds: ArrayList<NativeAd> = ArrayList()
    var isEnabled: Boolean = false


    /**
     * As an inner class, it appends each loaded ad to this activity's list and marks ads as
     * enabled.
     */
    private inner class NativeAdLoadListener : NativeAd.OnNativeAdLoadedListener {

        override fun onNativeAdLoaded(ad: NativeAd) {
            nativeAds += ad
            nativeAdsReady.postValue(false)
            isEnabled = true
        }


    }


    /**
     * Hands out ads in turn. With three ads, the calls return indexes 0, 1, 2, and then the index
     * resets to 0. It needs at least one ad in the list.
     */
    fun nextNativeAd(): NativeAd {
        if (index >= nativeAds.size) {
            index = defaultIndex
        }
        val currentIndex = index++ % nativeAds.size

        return nativeAds[currentIndex]


    }

    /**
     * Only the home page triggers a new interstitial load; other destinations do nothing.
     */
    private class AdsNavigationListener(private val activity: MainActivity) : NavController.OnDestinationChangedListener {
        override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {

            when (destination.id) {
                R.id.homePage -> MelonModsApp.mediationManager?.loadInterstitial()
            }
        }
    }

    /**
     * Supplies this screen's layout resource to BaseActivity.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }
}
