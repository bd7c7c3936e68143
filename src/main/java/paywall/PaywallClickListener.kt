package paywall

import android.view.View
import com.garretra.playground.skins.ui.activities.PaywallActivity

/** The paywall's two purchase buttons, told apart by [productIndex]: 0 buys the first product, 1 the second. */
class PaywallClickListener(val activity: PaywallActivity, val productIndex: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.billingClient.launchPurchase(activity, activity.subscriptionRepository.productIds[productIndex])
    }
}
