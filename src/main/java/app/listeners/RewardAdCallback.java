/*
 * Handles the rewarded-ad outcome for a "view all" category on the home screen. onConfirm is
 * logged as an ad error and onCancel as the reward being earned. Both open the category through
 * openSubSkin and show viewAllText while hiding rewardLayout. onDismiss only shows a toast.
 */
package app.listeners;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.billing.AdFlags;
import bravetec.pro.mlskintools.Activity.SubSkinHorizontalActivity;

public class RewardAdCallback implements AdFlags.DialogListener {
    public final SubSkinHorizontalActivity activity;
    public final String categoryPath;
    public final String categoryName;
    public final TextView viewAllText;
    public final LinearLayout rewardLayout;

    public RewardAdCallback(SubSkinHorizontalActivity activity, String categoryPath, String categoryName,
                            TextView viewAllText, LinearLayout rewardLayout) {
        this.activity = activity;
        this.categoryPath = categoryPath;
        this.categoryName = categoryName;
        this.viewAllText = viewAllText;
        this.rewardLayout = rewardLayout;
    }

    @Override
    public void onConfirm() {
        // This path treats the ad as failed but still lets the user into the category.
        Log.d("ContentValues", "onError: ");
        activity.analyticsBundle.putString("reward_error_Home_screen", "reward_error_Home_screen");
        activity.analytics.logEvent("reward_error_Home_screen", activity.analyticsBundle);
        // Here the category opens before the views are switched.
        activity.openSubSkin(categoryPath, categoryName);

        viewAllText.setVisibility(View.VISIBLE);
        rewardLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCancel() {
        // The views are switched before openSubSkin runs, the reverse of onConfirm.
        viewAllText.setVisibility(View.VISIBLE);
        rewardLayout.setVisibility(View.GONE);

        // onCancel is the path logged as the reward being earned.
        Log.d("TAG", "The user earned the reward.");
        activity.analyticsBundle.putString("reward_Earned_Home_screen", "reward_Earned_Home_screen");
        activity.analytics.logEvent("reward_Earned_Home_screen", activity.analyticsBundle);
        activity.openSubSkin(categoryPath, categoryName);
    }

    @Override
    public void onDismiss() {
        // A dismiss shows only a toast and does not call openSubSkin.
        Toast.makeText(activity, "Try again", Toast.LENGTH_SHORT).show();
    }
}
