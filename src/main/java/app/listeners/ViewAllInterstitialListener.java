package app.listeners;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.net.NetworkUtils;
import bravetec.pro.mlskintools.Activity.SubSkinHorizontalActivity;

/**
 * Both outcomes call continueAfterAd with the same placement and screenName. They differ only in
 * the bundle key and in the order of steps.
 */
public class ViewAllInterstitialListener implements NetworkUtils.DialogListener {
    public final SubSkinHorizontalActivity activity;
    public final String placement;
    public final String screenName;
    public final TextView loadingView;
    public final LinearLayout contentLayout;

    public ViewAllInterstitialListener(SubSkinHorizontalActivity activity, String placement, String screenName,
                      TextView loadingView, LinearLayout contentLayout) {
        this.activity = activity;
        this.placement = placement;
        this.screenName = screenName;
        this.loadingView = loadingView;
        this.contentLayout = contentLayout;
    }

    @Override
    public void onConfirm() {
        Log.d("ContentValues", "onError: ");
        activity.analyticsBundle.putString("int_error_Home_screen", "int_error_Home_screen");
        activity.analytics.logEvent("int_error_Home_screen", activity.analyticsBundle);
        // This path continues before switching the views. onDismiss switches the views first.
        activity.openSubSkin(placement, screenName);

        // The loading view is shown and the content is hidden.
        loadingView.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDismiss() {
        // The views are switched before continueAfterAd runs.
        loadingView.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);

        Log.d("TAG", "The user earned the reward.");
        activity.analyticsBundle.putString("int_dismiss_Home_screen", "int_dismiss_Home_screen");
        activity.analytics.logEvent("int_dismiss_Home_screen", activity.analyticsBundle);
        activity.openSubSkin(placement, screenName);
    }
}
