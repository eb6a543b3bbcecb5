/*
 * Handles the result of the subscription purchase started from the splash purchase screen. A
 * purchase is always logged. Unless the shared 2-second guard on the static timestamp is still
 * running, it is also logged as a success, the screen is dimmed behind a progress overlay, and
 * SubSkinHorizontalActivity replaces it. A cancelled purchase is only logged. Unlike
 * SkipAdsPurchaseCallback, the guard is checked at once rather than after a delay.
 */
package app.listeners;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;

import app.net.NetworkUtils.PurchaseListener;
import bravetec.pro.mlskintools.Activity.Splash_Purchase_Activity_New;
import bravetec.pro.mlskintools.Activity.SubSkinHorizontalActivity;

public class SplashPurchaseCallback implements PurchaseListener {
    public final Splash_Purchase_Activity_New purchaseActivity;

    public SplashPurchaseCallback(Splash_Purchase_Activity_New purchaseActivity) {
        this.purchaseActivity = purchaseActivity;
    }

    @Override
    public void onPurchased(Purchase purchase) {
        purchaseActivity.bundle.putString("Purchased_splash_purchase", "Purchased_splash_purchase");
        purchaseActivity.firebaseAnalytics.logEvent("Purchased_splash_purchase", purchaseActivity.bundle);
        // SplashPurchaseClickListener stamps this same timestamp when it starts the query. So a
        // purchase arriving within 2000 ms of that click gets only the toast: a click at 5000 and
        // a result at 6500 give 6500 - 7000 = -500.
        long twoSecondsFromTimestamp = Splash_Purchase_Activity_New.timestamp + 2000;
        if (SystemClock.elapsedRealtime() - twoSecondsFromTimestamp < 0) {
            Toast.makeText(purchaseActivity, "Please wait", Toast.LENGTH_SHORT).show();
        } else {
            // The timestamp is updated before acting, so a repeat within 2 seconds is turned away.
            Splash_Purchase_Activity_New.timestamp = SystemClock.elapsedRealtime();


            purchaseActivity.bundle.putString("splash_purchase_success", "splash_purchase_success");
            purchaseActivity.firebaseAnalytics.logEvent("splash_purchase_success", purchaseActivity.bundle);


            // runOnUiThread runs the block immediately on the UI thread and otherwise queues it.
            // The toolbar is disabled and the toolbar, content and terms areas are dimmed to alpha
            // 0.5.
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
            // Finishing after startActivity takes the purchase screen off the back stack.
            Intent intent = new Intent(purchaseActivity, SubSkinHorizontalActivity.class);
            purchaseActivity.startActivity(intent);
            purchaseActivity.finish();
        }
    }

    @Override
    public void onCancelled() {
        purchaseActivity.bundle.putString("Not_Purchased_splash_purchase", "Not_Purchased_splash_purchase");
        purchaseActivity.firebaseAnalytics.logEvent("Not_Purchased_splash_purchase", purchaseActivity.bundle);
    }
}
