package app.listeners;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.billing.AdFlags;
import bravetec.pro.mlskintools.Activity.SubSkinHorizontalActivity;

/**
 * onConfirm is the error path and onCancel the reward path, and both continue.
 */
public class RewardAdCallback implements AdFlags.DialogListener {
    public final SubSkinHorizontalActivity activity;
    public final String placement;
    public final String screenName;
    public final TextView loadingView;
    public final LinearLayout contentLayout;

    public RewardAdCallback(SubSkinHorizontalActivity activity, String placement, String screenName,
                            TextView loadingView, LinearLayout contentLayout) {
        this.activity = activity;
        this.placement = placement;
        this.screenName = screenName;
        this.loadingView = loadingView;
        this.contentLayout = contentLayout;
    }

    @Override
    public void onConfirm() {
        // Error path: the reward_error key is recorded before continuing.
        Log.d("ContentValues", "onError: ");
        activity.analyticsBundle.putString("reward_error_Home_screen", "reward_error_Home_screen");
        activity.analytics.logEvent("reward_error_Home_screen", activity.analyticsBundle);
        activity.openSubSkin(placement, screenName);

        loadingView.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCancel() {
        // The views are switched before continueAfterAd runs, the reverse of onConfirm.
        loadingView.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);

        Log.d("TAG", "The user earned the reward.");
        activity.analyticsBundle.putString("reward_Earned_Home_screen", "reward_Earned_Home_screen");
        activity.analytics.logEvent("reward_Earned_Home_screen", activity.analyticsBundle);
        activity.openSubSkin(placement, screenName);
    }

    @Override
    public void onDismiss() {
        // A dismiss shows only a toast and does not call continueAfterAd.
        Toast.makeText(activity, "Try again", Toast.LENGTH_SHORT).show();
    }
}
