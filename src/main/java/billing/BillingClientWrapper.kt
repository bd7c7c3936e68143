package billing

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

/** The app's billing client over Play billing: connects, launches purchases and hands on their updates. */
class BillingClientWrapper : PurchasesUpdatedListener {

    private val client = BillingClient(this)
    private var pendingPurchases: MutableLiveData<Int>? = null

    /** Called with the purchases of each update. */
    var onPurchaseUpdate: ((List<Purchase>) -> Unit)? = null

    val isConnected: Boolean
        get() = client.isReady

    /** Connects; from then on [pendingPurchases] holds how many purchases of the last update wait for payment. */
    fun observe(pendingPurchases: MutableLiveData<Int>) {
        this.pendingPurchases = pendingPurchases
        client.startConnection()
    }

    fun launchPurchase(activity: Activity, productId: String) {
        client.launchBillingFlow(activity, productId)
    }

    override fun onPurchasesUpdated(purchases: List<Purchase>) {
        pendingPurchases?.value = purchases.count { it.purchaseState == Purchase.PurchaseState.PENDING }
        onPurchaseUpdate?.invoke(purchases)
    }
}
