package subscription

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.MutableSharedFlow

/** The paywall's products (one per button) and the purchases that come back for them. */
class SubscriptionDataRepository {

    val productIds = listOf("premium_primary", "premium_secondary")

    val purchases = MutableSharedFlow<Purchase>(extraBufferCapacity = 16)

    fun update(purchases: List<Purchase>) {
        purchases.forEach { this.purchases.tryEmit(it) }
    }
}
