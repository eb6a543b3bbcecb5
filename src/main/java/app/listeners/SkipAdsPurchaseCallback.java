/*
 * Handles the billing result of the skip-ads purchase on Splash_Purchase_Activity_New. A completed
 * purchase is logged; then, after a 2000 ms delay, a 2-second guard on the shared static timestamp
 * decides between a wait toast and moving on. Moving on means showing the progress overlay,
 * dimming the screen, and replacing it with SubSkinHorizontalActivity. A cancelled purchase is
 * only logged.
 */
package app.listeners;

import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;

import app.net.NetworkUtils.PurchaseListener;
import bravetec.pro.mlskintools.Activity.Splash_Purchase_Activity_New;
import bravetec.pro.mlskintools.Activity.SubSkinHorizontalActivity;

public class SkipAdsPurchaseCallback implements PurchaseListener {
    public final Splash_Purchase_Activity_New purchaseActivity;

    public SkipAdsPurchaseCallback(Splash_Purchase_Activity_New purchaseActivity) {
        this.purchaseActivity = purchaseActivity;
    }

    @Override
    public void onPurchased(Purchase purchase) {

        purchaseActivity.bundle.putString("skip_ads_1week_click_purchased", "skip_ads_1week_click_purchased");
        purchaseActivity.firebaseAnalytics.logEvent("skip_ads_1week_click_purchased", purchaseActivity.bundle);



        // The no-argument Handler binds to the calling thread's Looper, so onPurchased must be
        // called on a thread that has one, and the delayed block then runs on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Worked example: with timestamp at 10000 and now at 11500, 11500 - 12000 = -500 <
                // 0, so only the toast shows. At 12000 or later the purchase proceeds.
                long twoSecondsFromTimestamp = Splash_Purchase_Activity_New.timestamp + 2000;
                if (SystemClock.elapsedRealtime() - twoSecondsFromTimestamp < 0) {
                    Toast.makeText(purchaseActivity, "Please wait", Toast.LENGTH_SHORT).show();
                } else {
                    // Restamping here restarts the 2-second window, so a second success inside it
                    // only gets the toast.
                    Splash_Purchase_Activity_New.timestamp = SystemClock.elapsedRealtime();


                    purchaseActivity.bundle.putString("splash_purchase_success", "splash_purchase_success");
                    purchaseActivity.firebaseAnalytics.logEvent("splash_purchase_success", purchaseActivity.bundle);



                    // runOnUiThread runs the block at once when already on the UI thread and
                    // otherwise queues it. The toolbar is disabled and three areas are dimmed to
                    // half alpha behind the progress layout.
                    purchaseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            purchaseActivity.progressLayout.setVisibility(View.VISIBLE);
                            purchaseActivity.toolbarLayout.setEnabled(false);
                            purchaseActivity.toolbarLayout.setAlpha(0.5f);
                            purchaseActivity.contentLayout.setAlpha(0.5f);
                            purchaseActivity.termsPrivacyLayout.setAlpha(0.5f);
                        }
                    });
                    // The purchase screen is finished after the next one starts, so back does not
                    // return to it.
                    Intent intent = new Intent(purchaseActivity, SubSkinHorizontalActivity.class);
                    purchaseActivity.startActivity(intent);
                    purchaseActivity.finish();
                }
            }
        }, 2000);
    }

    @Override
    public void onCancelled() {

        purchaseActivity.bundle.putString("skip_ads_1week_click_Not_purchased", "skip_ads_1week_click_Not_purchased");
        purchaseActivity.firebaseAnalytics.logEvent("skip_ads_1week_click_Not_purchased", purchaseActivity.bundle);
    }
}
