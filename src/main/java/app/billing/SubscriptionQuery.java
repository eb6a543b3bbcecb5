/*
 * Asks the connected billing client for the user's subscription purchases.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;

import bravetec.pro.mlskintools.other.MyApp;

public final class SubscriptionQuery implements MyApp.DoneCallback {
    public final MyApp app;

    public SubscriptionQuery(MyApp app) {
        this.app = app;
    }

    @Override
    public void onDone() {
        // Results go to a PurchaseUpdateHandler bound to the same MyApp.
        app.billingClient.queryPurchasesAsync(BillingClient.ProductType.SUBS, new PurchaseUpdateHandler(app));
    }
}
