/*
 * Checks the paywall's purchase paths. Each of its two buttons starts a purchase of its product
 * through the billing client. An unpaid purchase produces the unpaid toast and keeps the screen
 * open. A purchase in the PURCHASED state finishes the activity. Each test builds the activity
 * through one controller, which the teardown destroys.
 */
package com.garretra.playground.skins.ui.activities

import android.os.Looper
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.Purchase
import com.garretra.playground.skins.R
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PaywallActivityTest {

    /**
     * JUnit creates a new instance for each test, so each test gets its own controller.
     */
    private val controller = Robolectric.buildActivity(PaywallActivity::class.java)

    private fun open() = controller.setup().get()

    // The container outlives the activity: destroying it ends its collection of purchases.
    @After
    fun close() = controller.destroy().let { }

    @Test
    fun bothButtonsBuyTheirProductThroughBillingAndTheUnpaidPurchaseIsShown() {
        val activity = open()
        val bought = mutableListOf<String>()
        // Collects the products of every purchase the repository emits, in order. The collection
        // is tied to the activity's lifecycle, which is why the teardown destroys it.
        activity.lifecycleScope.launch { activity.subscriptionRepository.purchases.collect { bought += it.products } }
        assertTrue(activity.binding.primaryButton.isShown && activity.binding.secondaryButton.isShown)

        activity.binding.primaryButton.performClick()
        activity.binding.secondaryButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The buttons were tapped primary then secondary, so the collected products must equal the
        // product id list in that order.
        assertEquals(activity.subscriptionRepository.productIds, bought)
        // Two toasts are shown, one for each unpaid purchase.
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals(activity.getString(R.string.purchase_unpaid), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aPaidPurchaseClosesThePaywall() {
        val activity = open()
        // Only a test can make a purchase paid: it hands the client a PURCHASED purchase itself.
        activity.billingClient.onPurchasesUpdated(listOf(Purchase(listOf("premium_primary"), Purchase.PurchaseState.PURCHASED)))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
