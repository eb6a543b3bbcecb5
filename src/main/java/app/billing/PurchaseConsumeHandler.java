/*
 * Handles the result of consuming a purchase. It tells the pending listener only when the consume
 * succeeds.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;

import bravetec.pro.mlskintools.other.MyApp;

public class PurchaseConsumeHandler implements ConsumeResponseListener {
    public final MyApp app;
    public final Purchase purchase;

    public PurchaseConsumeHandler(MyApp app, Purchase purchase) {
        this.app = app;
        this.purchase = purchase;
    }

    @Override
    public void onConsumeResponse(BillingResult result, String purchaseToken) {
        // On a failed consume nothing happens: the purchased flag is not touched and the listener
        // is not called.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (app.pendingCallback != null) {
                app.pendingCallback.onPurchased(purchase);
            }
        }
    }
}
