package paywall

import android.widget.Toast
import com.android.billingclient.api.Purchase
import com.garretra.playground.skins.R
import com.garretra.playground.skins.ui.activities.PaywallActivity

/** Shows each purchase that comes back: a paid one closes the paywall, an unpaid one says so. */
suspend fun PaywallActivity.observePurchaseState() {
    subscriptionRepository.purchases.collect { purchase ->
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            finish()
        } else {
            Toast.makeText(this, R.string.purchase_unpaid, Toast.LENGTH_SHORT).show()
        }
    }
}
