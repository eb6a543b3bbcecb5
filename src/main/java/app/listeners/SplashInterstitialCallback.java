/*
 * Reacts to the end of an interstitial shown from Splash_Purchase_Activity_New. Each of the two
 * outcomes logs its own analytics event, then opens SubSkinHorizontalActivity and finishes the
 * purchase screen. The user moves on either way.
 */
package app.listeners;

import android.content.Intent;

import app.net.NetworkUtils.DialogListener;
import bravetec.pro.mlskintools.Activity.Splash_Purchase_Activity_New;
import bravetec.pro.mlskintools.Activity.SubSkinHorizontalActivity;

public class SplashInterstitialCallback implements DialogListener {
    public final Splash_Purchase_Activity_New purchaseActivity;

    public SplashInterstitialCallback(Splash_Purchase_Activity_New purchaseActivity) {
        this.purchaseActivity = purchaseActivity;
    }

    @Override
    public void onConfirm() {

        // onConfirm is logged as an interstitial error event, yet it takes the same route onward
        // as onDismiss.
        purchaseActivity.bundle.putString("splash_purchase_int_error", "splash_purchase_int_error");
        purchaseActivity.firebaseAnalytics.logEvent("splash_purchase_int_error", purchaseActivity.bundle);
        Intent intent = new Intent(purchaseActivity, SubSkinHorizontalActivity.class);
        purchaseActivity.startActivity(intent);
        purchaseActivity.finish();
    }

    @Override
    public void onDismiss() {

        purchaseActivity.bundle.putString("splash_purchase_int_dismiss", "splash_purchase_int_dismiss");
        purchaseActivity.firebaseAnalytics.logEvent("splash_purchase_int_dismiss", purchaseActivity.bundle);
        Intent intent = new Intent(purchaseActivity, SubSkinHorizontalActivity.class);
        purchaseActivity.startActivity(intent);
        purchaseActivity.finish();
    }
}
