/*
 * Receives the subscription product list for the purchase screen and orders it by the price of
 * each product's first pricing phase, cheapest first. It stores the result in
 * activity.productDetails and asks the activity to refresh its pack details. When the list is null
 * or empty, it instead queries in-app products for activity.inAppSkus and hands the result to
 * PurchaseListSorter.
 */
package app.listeners;

import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import bravetec.pro.mlskintools.Activity.Splash_Purchase_Activity_New;
import bravetec.pro.mlskintools.other.MyApp;

public final class PurchaseListListener implements MyApp.PurchasesListener {
    public final Splash_Purchase_Activity_New activity;

    public PurchaseListListener(Splash_Purchase_Activity_New activity) {
        this.activity = activity;
    }

    @Override
    public final void onPurchasesLoaded(List products) {
        if (products == null || products.size() <= 0) {
            // The builder's argument is only an initial capacity. The ids are joined with a comma
            // after each one, so x and y become "x,y,".
            StringBuilder sb = new StringBuilder(activity.inAppSkus.size());
            String log = " skuList_inApp_sb log " + sb;
            Iterator it = activity.inAppSkus.iterator();
            while (it.hasNext()) {
                sb.append((String) it.next());
                sb.append(",");
            }
            // This path returns early, so productDetails and the pack display are left to
            // PurchaseListSorter.
            MyApp.getInstance().queryPurchases(String.valueOf(sb), false, new PurchaseListSorter(activity), "inapp");
            return;
        }
        ArrayList prices = new ArrayList();
        String pricesLog = " temp list " + prices;
        ArrayList sortedProducts = new ArrayList();
        try {
            for (int i = 0; i < products.size(); i++) {
                // Each price is the micros amount of the first pricing phase of the first
                // subscription offer. An exception here is caught and leaves prices holding only
                // the products read before it.
                prices.add(Long.valueOf(((ProductDetails) products.get(i)).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros()));
                long price = ((ProductDetails) products.get(i)).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros();
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
        Collections.sort(prices);
        // Sorting the prices and then taking the first product with each price yields products in
        // ascending price order. Example: prices 3, 1, 3 (micros) for products A, B, C give B, A,
        // A, because each search stops at the first match.
        for (int i = 0; i < prices.size(); i++) {
            for (int j = 0; j < products.size(); j++) {
                if (((ProductDetails) products.get(j)).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros() == ((Long) prices.get(i)).longValue()) {
                    sortedProducts.add((ProductDetails) products.get(j));
                    String matchLog = "tempList for ma ander purchase  " + products.get(j);
                    break;
                }
            }
        }
        activity.productDetails = sortedProducts;
        StringBuilder sb = new StringBuilder(" skuList_sub ");
        sb.append(activity.skuList);
        sb.toString();
        String sizeLog = " sku detail list purchase size " + activity.productDetails.size() + " key " + activity.productDetails;
        activity.updatePackDetails();
        products.size();
    }
}
