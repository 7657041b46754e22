/*
 * Connects to Google Play Billing when its lifecycle owner is created, then passes each purchase
 * in the PURCHASED state to a purchase store and an event sink. Purchases arrive two ways: SUBS
 * and INAPP queries sent once setup finishes with OK, and pushes through onPurchasesUpdated. Both
 * paths meet in processPurchases, whose work runs in one coroutine scope that onDestroy cancels
 * along with the connection.
 */
package io.selvimex.android.billing.lifecycle

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import inject.LazyDependency
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import logging.Logger
import purchases.PurchaseEventSink
import purchases.PurchaseStore

/**
 * BillingClientLifecycle is the Google Play Billing Library wrapped into a lifecycle-aware class.
 */
class BillingClientLifecycle(
    private val context: Context,
    private val purchaseStore: LazyDependency<PurchaseStore>,
    private val eventSink: LazyDependency<PurchaseEventSink>,
) : PurchasesUpdatedListener, BillingClientStateListener, DefaultLifecycleObserver {

    /**
     * Null until onCreate builds it; every later use goes through ?., so calls made before
     * onCreate do nothing.
     */
    private var billingClient: BillingClient? = null

    /**
     * SupervisorJob keeps one failed save or notification from cancelling the others; no
     * dispatcher is given, so each launch names Dispatchers.IO.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob())

    override fun onCreate(owner: LifecycleOwner) {
        billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build()
        // startConnection reports back through onBillingSetupFinished or
        // onBillingServiceDisconnected on this object.
        if (billingClient?.isReady == true) {
            Logger.debug("Billing ready")
        } else {
            Logger.debug("Billing start connection")
            billingClient?.startConnection(this)
        }
    }
    override fun onStart(owner: LifecycleOwner) {
    }
    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }
    /**
     * Complete onDestroy method, we also terminate the connection to the Google Play Billing client.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        Logger.debug("Billing client can only be used once -- closing connection")
        billingClient?.endConnection()
        // After cancel, launches in processPurchases start no work, so purchase callbacks that
        // arrive late are dropped.
        scope.cancel()
    }

    /**
     * No reconnect is attempted here; the client stays disconnected until onCreate builds a new
     * one.
     */
    override fun onBillingServiceDisconnected() {
        Logger.debug("Billing disconnected")
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode

        Logger.debug("Billing setup finished: $responseCode ${billingResult.debugMessage}")

        if (responseCode == BillingClient.BillingResponseCode.OK) {
            billingClient?.let {
                // Not-ready is only logged; both queries below are still sent.
                if (!it.isReady) {
                    Logger.error("Billing query purchases: Billing client is not ready")
                }
            }
            Logger.debug("Billing query purchases: SUBS")
            billingClient?.queryPurchasesAsync(BillingClient.SkuType.SUBS) { _, purchasesList ->
                processPurchases(purchasesList)
            }
            Logger.debug("Billing query purchases: INAPP")
            billingClient?.queryPurchasesAsync(BillingClient.SkuType.INAPP) { _, purchasesList ->
                processPurchases(purchasesList)
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        val responseCode = billingResult.responseCode
        Logger.debug("Billing on purchases updated: $responseCode ${billingResult.debugMessage}")

        // Any non-OK code is logged, and its purchases are ignored.
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            purchases?.let { processPurchases(it) }
        }
    }

    /**
     * A null list does nothing, and purchases that are not PURCHASED are skipped. Each PURCHASED
     * purchase starts two independent coroutines, so the save and the event may finish in either
     * order.
     */
    fun processPurchases(purchases: List<Purchase>?) {
        purchases?.forEach { purchase ->
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                Logger.debug(
                    "Billing active purchase: ${purchase.skus.first()}, ${purchase.packageName}, ${purchase.purchaseToken}, ${purchase.orderId};"
                )
                scope.launch(Dispatchers.IO) { purchaseStore.get().savePurchase(purchase) }
                scope.launch(Dispatchers.IO) { eventSink.get().onPurchase(purchase) }
            }
        }

    }
}
