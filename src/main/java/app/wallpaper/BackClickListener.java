/*
 * Back button of the wallpaper home screen. It logs a click event into the activity's shared
 * analytics bundle, then hands off to onBackPressed, so it behaves like the system back key.
 */
package app.wallpaper;

import android.view.View;

import com.Prisanex.Activity.HomeScreenActivity;

public final class BackClickListener implements View.OnClickListener {
    public final HomeScreenActivity activity;

    public BackClickListener(HomeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.analyticsBundle.putString("Wallpaper_Home_back_click", "Wallpaper_Home_back_click");
        activity.firebaseAnalytics.logEvent("Wallpaper_Home_back_click", activity.analyticsBundle);
        activity.onBackPressed();
    }
}
