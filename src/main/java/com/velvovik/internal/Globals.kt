package com.velvovik.internal

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import billing.BillingClientWrapper
import subscription.SubscriptionDataRepository

/** App-wide holders: container() gives the app's one container; the ad SDK's preferences; image loading. */
object Globals {

    /** The app container: the billing client and the subscription repository the paywall takes. */
    class AppContainer {
        val billingClientWrapper = BillingClientWrapper()
        val subscriptionDataRepository = SubscriptionDataRepository()
    }

    private val container by lazy { AppContainer() }

    @JvmStatic
    fun container(): AppContainer = container

    /** The ad SDK's preferences. */
    @JvmStatic
    fun preferences(context: Context): SharedPreferences =
        context.getSharedPreferences("com.velvovik.sdk.preferences", Context.MODE_PRIVATE)

    /** Adds banner sizes in use to the SDK's saved set. */
    @JvmStatic
    fun addBannerSizes(prefs: SharedPreferences, sizes: Int) {
        prefs.edit().putInt("using_banner_size", prefs.getInt("using_banner_size", 0) or sizes).apply()
    }

    /** Saves the SDK's enabled ad formats. */
    @JvmStatic
    fun saveAdFormats(prefs: SharedPreferences, formats: Int) {
        prefs.edit().putInt("using_ad_formats", formats).apply()
    }

    /** Loads an image into a view (native ads). */
    @JvmStatic
    fun loadImage(view: ImageView, uri: Uri) {
        Glide.with(view).load(uri).into(view)
    }
}
