/*
 * Handles the result of a purchase on Instruction0Activity. Both outcomes log an analytics event.
 * A purchase also schedules a UI update two seconds later that reads the stored purchase flag to
 * decide which ad layouts stay visible. A cancellation changes no views.
 */
package app.listeners;

import android.os.Handler;
import android.view.View;

import com.android.billingclient.api.Purchase;

import app.billing.PrefsHelper;
import app.net.NetworkUtils;
import bravetec.pro.mlskintools.Activity.Instruction0Activity;

public class PurchaseListener implements NetworkUtils.PurchaseListener {
    public final Instruction0Activity activity;

    public PurchaseListener(Instruction0Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchased(Purchase purchase) {
       String result=" Purchased "+purchase;


        activity.analyticsBundle.putString("purchased_instruction_0_activity", "purchased_instruction_0_activity");
        activity.analytics.logEvent("purchased_instruction_0_activity", activity.analyticsBundle);
        // Posting to the UI thread means the no-argument Handler is bound to the main looper,
        // where view changes are allowed.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // After 2000 ms the visibility follows PrefsHelper.isPurchased at that moment, not
                // the purchase object passed in.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PrefsHelper.isPurchased(activity)) {
                            activity.removeAdsLayout.setVisibility(View.GONE);
                            activity.adsLayout.setVisibility(View.GONE);
                        } else {
                            // When no purchase is stored, only removeAdsLayout is shown; adsLayout
                            // keeps whatever visibility it had.
                            activity.removeAdsLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }, 2000);
            }
        });
    }

    @Override
    public void onCancelled() {

        // A cancelled purchase only logs; no layout is changed.
        activity.analyticsBundle.putString("Not_purchased_instruction_0_activity", "Not_purchased_instruction_0_activity");
        activity.analytics.logEvent("Not_purchased_instruction_0_activity", activity.analyticsBundle);
    }
}
