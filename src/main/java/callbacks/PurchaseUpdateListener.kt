package callbacks

import com.android.billingclient.api.Purchase
import com.garretra.playground.skins.ui.activities.PaywallActivity

/** Purchase-update callbacks told apart by [caseId]; 4: the paywall's, which records them in its repository. */
class PurchaseUpdateListener(val target: Any, val caseId: Int) : (List<Purchase>) -> Unit {

    override fun invoke(purchases: List<Purchase>) {
        when (caseId) {
            4 -> (target as PaywallActivity).subscriptionRepository.update(purchases)
        }
    }
}
