package com.bumptech.glide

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
}
