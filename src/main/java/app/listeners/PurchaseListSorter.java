/*
 * Receives the product list from MyApp. It appends the products to activity.productDetails in
 * ascending order of their first-phase price, then asks the activity to refresh its pack display.
 */
package app.listeners;

import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import bravetec.pro.mlskintools.Activity.Splash_Purchase_Activity_New;
import bravetec.pro.mlskintools.other.MyApp;

/**
 * Sorts the loaded product details by the price of their first pricing phase.
 */
public final class PurchaseListSorter implements MyApp.PurchasesListener {
    public final Splash_Purchase_Activity_New activity;

    @Override
    public final void onPurchasesLoaded(List list) {
        // A null list returns without touching productDetails or calling updatePackDetails.
        if (list == null) {
            return;
        }

        ArrayList prices = new ArrayList();

        for (int index = 0; index < list.size(); index++) {
            // Each product must have at least one subscription offer with at least one pricing
            // phase, or get(0) throws.
            ProductDetails.SubscriptionOfferDetails offer = ((ProductDetails) list.get(index)).getSubscriptionOfferDetails().get(0);
            long priceAmountMicros = offer.getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros();
            prices.add(Long.valueOf(priceAmountMicros));
        }

        // Prices are in micros. For example, 4,990,000, 1,990,000 and 9,990,000 sort to 1.99, 4.99
        // and 9.99.
        Collections.sort(prices);

        // For each sorted price, the first product in list order with that price is added. If two
        // products share a price, that first product is added for both entries.
        for (int outerIndex = 0; outerIndex < prices.size(); outerIndex++) {
            for (int innerIndex = 0; innerIndex < list.size(); innerIndex++) {
                ProductDetails.SubscriptionOfferDetails offer = ((ProductDetails) list.get(innerIndex)).getSubscriptionOfferDetails().get(0);
                long priceAmountMicros = offer.getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros();
                if (priceAmountMicros == ((Long) prices.get(outerIndex)).longValue()) {
                    // Appends to the activity's list without clearing it first.
                    activity.productDetails.add((ProductDetails) list.get(innerIndex));
                    break;
                }
            }
        }

        activity.updatePackDetails();
    }

    public PurchaseListSorter(Splash_Purchase_Activity_New activity) {
        this.activity = activity;
    }
}
