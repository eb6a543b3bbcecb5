/*
 * Runs after the privacy dialog, and confirm and dismiss route the same way. The remote
 * splash-purchase flag decides the next screen. The privacy activity is then finished so that Back
 * does not return to it.
 */
package app.listeners;

import android.content.Intent;

import app.billing.RemoteConfig;
import app.net.NetworkUtils;
import bravetec.pro.mlskintools.Activity.Privacy_Dialog_Activity;
import bravetec.pro.mlskintools.Activity.Splash_Purchase_Activity_New;
import bravetec.pro.mlskintools.Activity.SubSkinHorizontalActivity;

public class PrivacyDialogCallback implements NetworkUtils.DialogListener {
    public final Privacy_Dialog_Activity activity;

    public PrivacyDialogCallback(Privacy_Dialog_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Only a value of exactly 1 opens the purchase splash; any other value goes to
        // SubSkinHorizontalActivity.
        Intent mainIntent = RemoteConfig.getSplashPurchaseVisibility() == 1
                ? new Intent(activity, Splash_Purchase_Activity_New.class)
                : new Intent(activity, SubSkinHorizontalActivity.class);
        activity.startActivity(mainIntent);
        // finish runs after startActivity, so the next screen is already queued when the privacy
        // activity closes.
        activity.finish();
    }

    @Override
    public void onDismiss() {
        Intent mainIntent = RemoteConfig.getSplashPurchaseVisibility() == 1
                ? new Intent(activity, Splash_Purchase_Activity_New.class)
                : new Intent(activity, SubSkinHorizontalActivity.class);
        activity.startActivity(mainIntent);
        activity.finish();
    }
}
