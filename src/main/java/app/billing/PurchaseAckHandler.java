/*
 * Handles the result of acknowledging a purchase. It sets the stored purchased flag and tells the
 * listener saved in MyApp.pendingCallback.
 */
package app.billing;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import bravetec.pro.mlskintools.other.MyApp;

public class PurchaseAckHandler implements AcknowledgePurchaseResponseListener {
    public final MyApp app;
    public final Purchase purchase;

    public PurchaseAckHandler(MyApp app, Purchase purchase) {
        this.app = app;
        this.purchase = purchase;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult result) {
        // Only the OK case logs the "RemoveAd" analytics event. The shared bundle's "Success" key
        // is overwritten on each success.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            PrefsHelper.setPurchased(app.getApplicationContext(), true);
            app.analyticsBundle.putString("Success", "Purchase_subscription");
            app.analytics.logEvent("RemoveAd", app.analyticsBundle);
            if (app.pendingCallback != null) {
                app.pendingCallback.onPurchased(purchase);
            }
        } else if (result.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            PrefsHelper.setPurchased(app.getApplicationContext(), true);
            if (app.pendingCallback != null) {
                app.pendingCallback.onPurchased(purchase);
            }
        } else PrefsHelper.setPurchased(app.getApplicationContext(), false);
    }
}
