/*
 * Receives the loaded product list and starts the purchase for its first product. It records the
 * listener on MyApp, picks an offer token, and hands a PurchaseFlow to connectBillingClient so the
 * flow can run once the client is connected.
 */
package app.billing;

import android.app.Activity;
import android.widget.Toast;

import app.net.NetworkUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;

import java.util.List;

import bravetec.pro.mlskintools.other.MyApp;

public final class ProductsCallback implements MyApp.PurchasesListener {
    public final MyApp app;
    public final Activity activity;
    public final NetworkUtils.PurchaseListener callback;

    public ProductsCallback(MyApp app, Activity activity, NetworkUtils.PurchaseListener callback) {
        this.app = app;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onPurchasesLoaded(List<ProductDetails> list) {
        // An empty list shows a toast and starts no purchase.
        if (list.size() > 0) {
            final ProductDetails productDetails = list.get(0);
            // The same listener is stored as both cancelCallback and pendingCallback, so the
            // acknowledge and consume handlers can report back to it later.
            app.cancelCallback = callback;
            app.productType = productDetails.getProductType();
            final String offerToken;
            // Subscriptions need the token of their first offer; any other product type gets an
            // empty token.
            if (app.productType.equals(BillingClient.ProductType.SUBS))
                offerToken = productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();
            else
                offerToken = "";
            app.pendingCallback = callback;
            // A null listener throws here, after the MyApp fields are set but before billing is
            // started.
            callback.toString();
            app.connectBillingClient(new PurchaseFlow(app, productDetails, offerToken, callback, activity));
        } else
            Toast.makeText(activity, "Please try after sometime later", Toast.LENGTH_LONG).show();
    }
}
