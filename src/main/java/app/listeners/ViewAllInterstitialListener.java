package app.listeners;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.net.NetworkUtils;
import bravetec.pro.mlskintools.Activity.SubSkinHorizontalActivity;

/**
 * Both outcomes call openSubSkin with the same categoryPath and categoryName. They differ only in
 * the bundle key and in the order of steps.
 */
public class ViewAllInterstitialListener implements NetworkUtils.DialogListener {
    public final SubSkinHorizontalActivity activity;
    public final String categoryPath;
    public final String categoryName;
    public final TextView viewAllText;
    public final LinearLayout rewardLayout;

    /**
     * viewAllText and rewardLayout are the card views that both outcomes reset: text shown, reward
     * layout hidden.
     */
    public ViewAllInterstitialListener(SubSkinHorizontalActivity activity, String categoryPath, String categoryName,
                      TextView viewAllText, LinearLayout rewardLayout) {
        this.activity = activity;
        this.categoryPath = categoryPath;
        this.categoryName = categoryName;
        this.viewAllText = viewAllText;
        this.rewardLayout = rewardLayout;
    }

    @Override
    public void onConfirm() {
        Log.d("ContentValues", "onError: ");
        // The activity's shared analyticsBundle only gains keys, so every later event also carries
        // this one.
        activity.analyticsBundle.putString("int_error_Home_screen", "int_error_Home_screen");
        activity.analytics.logEvent("int_error_Home_screen", activity.analyticsBundle);
        // This path opens the category before switching the views. onDismiss switches the views first.
        activity.openSubSkin(categoryPath, categoryName);

        // The View All text is shown and the reward layout is hidden.
        viewAllText.setVisibility(View.VISIBLE);
        rewardLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDismiss() {
        // The views are switched before openSubSkin runs.
        viewAllText.setVisibility(View.VISIBLE);
        rewardLayout.setVisibility(View.GONE);

        Log.d("TAG", "The user earned the reward.");
        // Same shared bundle: this dismiss key stays in the bundle for later events too.
        activity.analyticsBundle.putString("int_dismiss_Home_screen", "int_dismiss_Home_screen");
        activity.analytics.logEvent("int_dismiss_Home_screen", activity.analyticsBundle);
        activity.openSubSkin(categoryPath, categoryName);
    }
}
