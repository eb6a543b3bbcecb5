/*
 * Reacts to the rewarded-ad outcome on InstallActivity. onConfirm is logged as a rewarded-ad error
 * and falls back to an interstitial; both outcomes of that interstitial start the install.
 * onCancel is logged as the reward being earned and starts the install. onDismiss only asks the
 * user to try again. Every event is logged through the activity's shared analyticsBundle.
 */
package app.listeners;

import android.app.Dialog;
import android.util.Log;
import android.widget.Toast;

import app.ads.AdManager;
import app.billing.AdFlags;
import app.net.NetworkUtils;
import bravetec.pro.mlskintools.Activity.InstallActivity;

public class InstallRewardCallback implements AdFlags.DialogListener {
    public final InstallActivity activity;

    public InstallRewardCallback(InstallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        try {
            Log.d("rewarded", "failed to load rewarded ad");
            Dialog dialog = activity.adsDialog;
            // The dismiss runs only when the dialog exists, is showing and the activity is not
            // finishing.
            if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
                activity.adsDialog.dismiss();
            }
            activity.analyticsBundle.putString("reward_error_install_activity", "reward_error_install_activity");
            activity.analytics.logEvent("reward_error_install_activity", activity.analyticsBundle);
            // fall back to an interstitial ad when the rewarded ad fails
            final NetworkUtils.DialogListener dialogListener = new NetworkUtils.DialogListener() {
                @Override
                public void onConfirm() {
                    activity.adsDialog.dismiss();
                    activity.analyticsBundle.putString("int_error_install_activity", "int_error_install_activity");
                    activity.analytics.logEvent("int_error_install_activity", activity.analyticsBundle);
                    // The install starts whether the interstitial fails or is closed, so the
                    // fallback never blocks installing.
                    InstallActivity.startInstall(activity);
                }

                @Override
                public void onDismiss() {
                    activity.adsDialog.dismiss();
                    activity.analyticsBundle.putString("int_dismiss_install_activity", "int_dismiss_install_activity");
                    activity.analytics.logEvent("int_dismiss_install_activity", activity.analyticsBundle);
                    InstallActivity.startInstall(activity);
                }
            };
            AdManager.showInterstitial(activity, dialogListener, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancel() {
        // Here the install starts before the event is logged, the reverse of the interstitial
        // callbacks.
        InstallActivity.startInstall(activity);
        activity.analyticsBundle.putString("reward_earned_install_activity", "reward_earned_install_activity");
        activity.analytics.logEvent("reward_earned_install_activity", activity.analyticsBundle);
        Log.d("TAG", "The user earned the reward.");
    }

    @Override
    public void onDismiss() {
        // No install is started on dismiss, so the user has to trigger the ad again.
        Toast.makeText(activity, "Try again", Toast.LENGTH_SHORT).show();
    }
}
