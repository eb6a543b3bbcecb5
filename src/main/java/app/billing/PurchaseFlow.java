/*
 * Launches the purchase dialog for one product. ProductsCallback passes an instance to
 * connectBillingClient, and onDone then uses the billing client stored on MyApp. The product,
 * offer token, listener and activity are all fixed when the object is built.
 */
package app.billing;

import android.app.Activity;

import app.net.NetworkUtils;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import bravetec.pro.mlskintools.other.MyApp;

public final class PurchaseFlow implements MyApp.DoneCallback {
    public final MyApp app;
    public final ProductDetails productDetails;
    public final String offerToken;
    public final NetworkUtils.PurchaseListener callback;
    public final Activity activity;

    public PurchaseFlow(MyApp app, ProductDetails productDetails, String offerToken, NetworkUtils.PurchaseListener callback, Activity activity) {
        this.app = app;
        this.productDetails = productDetails;
        this.offerToken = offerToken;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onDone() {
        // The flow always carries exactly one product, paired with the offer token chosen in
        // ProductsCallback.
        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = Collections.singletonList(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(offerToken)
                        .build());
        String offerMessage = " finalPurchase_token  " + offerToken + " list " + productDetails;
        // Fails fast when no purchase listener was supplied.
        Objects.requireNonNull(callback);
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();
        // The activity passed in is the one that hosts the purchase UI. The purchase result does
        // not come back through this method.
        BillingResult launchResult = app.billingClient.launchBillingFlow(activity, flowParams);
        String launchMessage = " billingResultPurchase Open App  " + launchResult + "  billingFlowParams  " + flowParams;
    }
}
