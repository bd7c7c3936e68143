/*
 * Shows the paywall screen and connects it to a shared billing client. The billing client and
 * subscription repository come from the global container while the object is constructed, so both
 * exist before onCreate runs. At creation it registers a purchase-update listener on the client,
 * starts collecting purchase state in the lifecycle scope, and attaches click listeners to the two
 * buttons.
 */
package com.garretra.playground.skins.ui.activities

import android.os.Bundle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope

import billing.BillingClientWrapper

import databinding.PaywallBinding

import subscription.SubscriptionDataRepository

import com.velvovik.internal.Globals
import com.garretra.playground.skins.R

import paywall.PaywallClickListener
import paywall.observePurchaseState

import base.BaseActivity

import callbacks.PurchaseUpdateListener

import kotlinx.coroutines.launch

class PaywallActivity : BaseActivity<PaywallBinding>() {

    val billingClient: BillingClientWrapper
    val subscriptionRepository: SubscriptionDataRepository
    val itemList = ArrayList<Any>()
    /**
     * Starts at 0.
     */
    val pendingPurchases = MutableLiveData(0)

    init {
        billingClient = Globals.container().billingClientWrapper
        subscriptionRepository = Globals.container().subscriptionDataRepository
    }

    override fun getLayoutId(): Int {
        return R.layout.pg_paywall
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Hands pendingPurchases to the billing client only while it is not connected.
        if (!billingClient.isConnected) {
            billingClient.observe(pendingPurchases)
        }

        // Assigning this property replaces any listener already set on the shared client.
        billingClient.onPurchaseUpdate = PurchaseUpdateListener(this, 4)
        // The coroutine is cancelled when the activity's lifecycle is destroyed.
        lifecycleScope.launch {
            observePurchaseState()
        }

        binding.apply {
            primaryButton.setOnClickListener(PaywallClickListener(this@PaywallActivity, 0))
            secondaryButton.setOnClickListener(PaywallClickListener(this@PaywallActivity, 1))
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
