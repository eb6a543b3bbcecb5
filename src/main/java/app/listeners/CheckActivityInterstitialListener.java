/*
 * Dialog listener for the interstitial on CheckActivity: whichever way the ad ends, it logs an
 * analytics event naming that outcome and then finishes the activity.
 */
package app.listeners;

import app.net.NetworkUtils;

import bravetec.pro.mlskintools.Activity.CheckActivity;

public class CheckActivityInterstitialListener implements NetworkUtils.DialogListener {
    public final CheckActivity activity;

    public CheckActivityInterstitialListener(CheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // The key is added to the activity's shared analyticsBundle, so it also goes out with
        // every later event logged from that bundle.
        this.activity.analyticsBundle.putString("check_activity_int_error", "check_activity_int_error");
        this.activity.analytics.logEvent("check_activity_int_error", this.activity.analyticsBundle);
        this.activity.finish();
    }

    @Override
    public void onDismiss() {
        this.activity.analyticsBundle.putString("check_activity_int_dismiss", "check_activity_int_dismiss");
        this.activity.analytics.logEvent("check_activity_int_dismiss", this.activity.analyticsBundle);
        this.activity.finish();
    }
}
