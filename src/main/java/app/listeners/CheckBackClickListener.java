package app.listeners;

import android.view.View;

import app.ads.AdManager;
import app.billing.PrefsHelper;
import app.billing.RemoteConfig;
import bravetec.pro.mlskintools.Activity.CheckActivity;

/**
 * Back button of CheckActivity. Like its onBackPressed it may show an interstitial first; the
 * screen then finishes from CheckActivityInterstitialListener, or at once without an ad.
 */
public class CheckBackClickListener implements View.OnClickListener {
    public final CheckActivity activity;

    public CheckBackClickListener(CheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Logged before the purchase check, so purchased users are counted too.
        activity.analyticsBundle.putString("back_btn_click_Check_Activity", "back_btn_click_Check_Activity");
        activity.analytics.logEvent("back_btn_click_Check_Activity", activity.analyticsBundle);
        if (!PrefsHelper.isPurchased(activity)) {
            // The value must be loaded before the read below.
            RemoteConfig.ensureLoaded();
            // A value that is not an integer throws NumberFormatException. Only exactly 1 shows
            // the ad.
            if (Integer.parseInt(RemoteConfig.remoteConfig.getString("int_back_check_activity_on_off")) == 1) {
                AdManager.showInterstitial(activity, new CheckActivityInterstitialListener(activity), CheckActivity.defaultFlag);
                // Returning here leaves finishing to the interstitial listener.
                return;
            }
        }
        activity.finish();
    }
}
