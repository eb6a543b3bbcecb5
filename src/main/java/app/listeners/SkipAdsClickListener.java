/*
 * Handles the skip-ads button. It selects skuList entry 1, the same entry the one-month pack
 * selects, and logs an analytics event. It then asks MyApp to query that product as a
 * subscription, passing a ProductsCallback built around a SkipAdsPurchaseCallback for the
 * activity.
 */
package app.listeners;

import android.view.View;

import app.billing.ProductsCallback;

import bravetec.pro.mlskintools.Activity.Splash_Purchase_Activity_New;
import bravetec.pro.mlskintools.other.MyApp;

public final class SkipAdsClickListener implements View.OnClickListener {
    public final Splash_Purchase_Activity_New activity;

    public SkipAdsClickListener(Splash_Purchase_Activity_New activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.selectedSku = activity.skuList.get(1);
        activity.bundle.putString("skip_ads_1week_click", "skip_ads_1week_click");
        activity.firebaseAnalytics.logEvent("skip_ads_1week_click", activity.bundle);
        MyApp myApp = MyApp.getInstance();
        SkipAdsPurchaseCallback callback = new SkipAdsPurchaseCallback(activity);
        myApp.queryPurchases(activity.selectedSku, false, new ProductsCallback(myApp, activity, callback), "subs");
    }
}
