/*
 * Dialog listener for the interstitial shown before the wallpaper home screen. Both of its
 * outcomes start HomeScreenActivity, so the user reaches that screen whether the ad failed or was
 * dismissed.
 */
package app.listeners;

import android.content.Intent;

import app.net.NetworkUtils;

import com.Prisanex.Activity.HomeScreenActivity;

import bravetec.pro.mlskintools.Activity.SubSkinHorizontalActivity;

public class SubSkinAdDismissListener implements NetworkUtils.DialogListener {
    public final SubSkinHorizontalActivity activity;

    public SubSkinAdDismissListener(SubSkinHorizontalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // The ad failed: open the wallpaper home screen all the same.
        Intent intent = new Intent(activity, HomeScreenActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onDismiss() {
        // Only the dismiss path records an analytics event. Its key is added to the activity's
        // shared bundle and stays there for later events.
        activity.analyticsBundle.putString("int_dismiss_wallpaper_click", "int_dismiss_wallpaper_click");
        activity.analytics.logEvent("int_dismiss_wallpaper_click", activity.analyticsBundle);
        Intent intent = new Intent(activity, HomeScreenActivity.class);
        activity.startActivity(intent);
    }
}
