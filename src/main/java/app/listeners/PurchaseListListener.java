package app.listeners;

import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import bravetec.pro.mlskintools.Activity.Splash_Purchase_Activity_New;
import bravetec.pro.mlskintools.other.MyApp;

/**
 * Receives subscription product details, orders them by a long key, stores them in productDetails
 * and refreshes the pack views.
 */
public final class PurchaseListListener implements MyApp.PurchasesListener {
    public final Splash_Purchase_Activity_New activity;

    public PurchaseListListener(Splash_Purchase_Activity_New activity) {
        this.activity = activity;
    }

    @Override
    public final void onPurchasesLoaded(List purchases) {
        Splash_Purchase_Activity_New purchasesList = this.activity;
        // With a null or empty list, the in-app SKUs are joined with commas and queried instead,
        // and productDetails is left unchanged. For example, ["a","b"] becomes "a,b," with a
        // trailing comma.
        if (purchases == null || purchases.size() <= 0) {
            StringBuilder sb = new StringBuilder(purchasesList.inAppSkus.size());
            String log = " skuList_inApp_sb log " + sb;
            Iterator it2 = purchasesList.inAppSkus.iterator();
            while (it2.hasNext()) {
                sb.append((String) it2.next());
                sb.append(",");
            }
            MyApp.getInstance().queryPurchases(String.valueOf(sb), false, new PurchaseListSorter(purchasesList), "inapp");
            return;
        }
        ArrayList tempList = new ArrayList();
        String log2 = " temp list " + tempList;
        ArrayList tempPurchases = new ArrayList();
        // If reading a key throws, the loop stops there. Products from that index onward get no
        // key and are left out of the result.
        try {
            for (int i = 0; i < purchases.size(); i++) {
                tempList.add(Long.valueOf(((ProductDetails) purchases.get(i)).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros()));
                long price = ((ProductDetails) purchases.get(i)).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros();
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
        Collections.sort(tempList);
        // Each sorted key takes the first product with an equal key. With A and B both at key 5, A
        // is added twice and B is dropped.
        for (int i = 0; i < tempList.size(); i++) {
            for (int j = 0; j < purchases.size(); j++) {
                if (((ProductDetails) purchases.get(j)).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros() == ((Long) tempList.get(i)).longValue()) {
                    tempPurchases.add((ProductDetails) purchases.get(j));
                    String logLaga = "tempList for ma ander purchase  " + purchases.get(j);
                    break;
                }
            }
        }
        // productDetails must be replaced before updatePackDetails runs.
        purchasesList.productDetails = tempPurchases;
        StringBuilder sb = new StringBuilder(" skuList_sub ");
        sb.append(purchasesList.skuList);
        sb.toString();
        String sizeLog = " sku detail list purchase size " + purchasesList.productDetails.size() + " key " + purchasesList.productDetails;
        purchasesList.updatePackDetails();
        purchases.size();
    }
}
