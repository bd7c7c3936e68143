// Stand-in for Google Play Billing's client (an outside service that cannot be had here). There is
// no Play Store: the connection is made at once, and every purchase flow comes back unpaid (the
// order is taken, its payment never arrives: state PENDING). Nothing here makes a purchase paid.
package com.android.billingclient.api

import android.app.Activity

/** A purchase of one product and its state (see [PurchaseState]). */
class Purchase(val products: List<String>, val purchaseState: Int) {
    object PurchaseState {
        const val PURCHASED = 1
        const val PENDING = 2
    }
}

/** Receives the purchases that a purchase flow brings back. */
fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(purchases: List<Purchase>)
}

class BillingClient(private val listener: PurchasesUpdatedListener) {
    var isReady = false
        private set

    fun startConnection() {
        isReady = true
    }

    /** Starts the purchase of [productId]; its purchase comes back unpaid. */
    fun launchBillingFlow(activity: Activity, productId: String) {
        listener.onPurchasesUpdated(listOf(Purchase(listOf(productId), Purchase.PurchaseState.PENDING)))
    }
}
