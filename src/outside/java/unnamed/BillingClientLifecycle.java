/*
 * Ties a Play Billing client to a lifecycle owner. onCreate builds a client with this object as
 * its listener and, when the client is not ready, starts an asynchronous connection; the outcome
 * comes back through onBillingSetupFinished or onBillingServiceDisconnected. onDestroy ends the
 * connection and drops the client, so the next onCreate builds a new one. Each step writes a log
 * entry through CrashState with the class name. Purchase updates are received but ignored.
 */
package unnamed;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

public final class BillingClientLifecycle implements LifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener {

    public final Context context;
    /**
     * Null before onCreate and after onDestroy, and replaced on each onCreate.
     */
    public BillingClient billingClient;

    public BillingClientLifecycle(Context context) {
        this.context = context;
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
        Logger logger = Analytics.logger;
        String className = "BillingClientLifecycle";

        CrashState.log(
                logger,
                LogSource.TECH,
                className,
                "billing initialize"
        );

        // Pending purchases are enabled for one-time products. A freshly built client is not yet
        // connected, so the ready check below normally takes the connect branch.
        billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases(
                PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
        ).build();

        if (billingClient == null || !billingClient.isReady()) {
            CrashState.log(
                    logger,
                    LogSource.TECH,
                    className,
                    "billing initialize success",
            new Pair2[]{new Pair2("info", "start connection")});

            // startConnection returns at once and reports through this object's
            // onBillingSetupFinished or onBillingServiceDisconnected.
            BillingClient client = this.billingClient;
            if (client != null) {
                client.startConnection(this);
            }

            return;
        }

        // Reached only when the new client already reports ready, so no connection is started.
        CrashState.log(
                logger,
                LogSource.TECH,
                className,
                "billing initialize success",
                new Pair2[] {new Pair2("info", "ready")}
        );
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        Logger logger = Analytics.logger;
        String className = "BillingClientLifecycle";

        CrashState.log(logger, LogSource.TECH, className, "billing terminate", new Pair2[] {new Pair2("info", "client can only be used once")});

        BillingClient client = billingClient;
        if (client != null) {
            // The connection is ended before the field is cleared. Billing again needs a new
            // client from onCreate.
            client.endConnection();
        }

        billingClient = null;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        // Purchase updates are not handled here.
    }

    @Override
    public final void onBillingSetupFinished(BillingResult result) {
        String className = "BillingClientLifecycle";

        // Only OK counts as success. Any other response code is logged as an error, and no
        // reconnection is attempted here.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {

            CrashState.log(
                    Analytics.logger,
                    LogSource.TECH,
                    className,
                    "billing setup finished success",
                    new Pair2[] {
                            new Pair2("responseCode", result.getResponseCode()),
                            new Pair2("debugMessage", result.getDebugMessage())
                    }
            );

        } else {

            CrashState.logError(
                    Analytics.logger,
                    LogSource.TECH,
                    className,
                    "billing setup finished failure",
                    new Pair2[] {
                            new Pair2("responseCode", result.getResponseCode()),
                            new Pair2("debugMessage", result.getDebugMessage())
                    }
            );

        }

    }

    @Override
    public final void onBillingServiceDisconnected() {
        Logger logger = Analytics.logger;
        String className = "BillingClientLifecycle";

        CrashState.log(logger, LogSource.TECH, className, "billing service disconnected");
    }

}
