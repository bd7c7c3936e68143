package paywall

import android.view.View
import com.garretra.playground.skins.ui.activities.PaywallActivity

/** The paywall's two purchase buttons, told apart by [caseId]: 0 buys the first product, 1 the second. */
class PaywallClickListener(val activity: PaywallActivity, val caseId: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val productId = when (caseId) {
            0 -> activity.subscriptionRepository.productIds[0]
            else -> activity.subscriptionRepository.productIds[1]
        }
        activity.billingClient.launchPurchase(activity, productId)
    }
}
