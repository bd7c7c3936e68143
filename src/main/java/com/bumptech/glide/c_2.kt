package com.bumptech.glide

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.widget.ImageView
import billing.BillingClientWrapper
import subscription.SubscriptionDataRepository

/** Generated-name holder; i() gives the app's one container. */
object c_2 {

    /** The app container: the billing client and the subscription repository the paywall takes. */
    class AppContainer {
        val billingClientWrapper = BillingClientWrapper()
        val subscriptionDataRepository = SubscriptionDataRepository()
    }

    private val container by lazy { AppContainer() }

    @JvmStatic
    fun i(): AppContainer = container

    /** The ad SDK's preferences. */
    @JvmStatic
    fun G(context: Context): SharedPreferences =
        context.getSharedPreferences("com.velvovik.sdk.preferences", Context.MODE_PRIVATE)

    /** Adds banner sizes in use to the SDK's saved set. */
    @JvmStatic
    fun M(prefs: SharedPreferences, sizes: Int) {
        prefs.edit().putInt("using_banner_size", prefs.getInt("using_banner_size", 0) or sizes).apply()
    }

    /** Saves the SDK's enabled ad formats. */
    @JvmStatic
    fun F(prefs: SharedPreferences, formats: Int) {
        prefs.edit().putInt("using_ad_formats", formats).apply()
    }

    /** Loads an image into a view (native ads). */
    @JvmStatic
    fun K(view: ImageView, uri: Uri) {
        Glide.with(view).load(uri).into(view)
    }
}
