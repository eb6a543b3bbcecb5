/*
 * Search button of the wallpaper home screen. It logs the tap, then runs both activity searches,
 * loadUnsplashWallpapers and searchPexelsWallpapers, with the same text from searchEditText.
 */
package app.wallpaper;

import android.view.View;
import android.widget.Toast;

import com.Prisanex.Activity.HomeScreenActivity;

public final class SearchClickListener implements View.OnClickListener {
    public final HomeScreenActivity activity;

    public SearchClickListener(HomeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.analyticsBundle.putString("Wallpaper_Home_search_image_click", "Wallpaper_Home_search_image_click");
        activity.firebaseAnalytics.logEvent("Wallpaper_Home_search_image_click", activity.analyticsBundle);
        String query = activity.searchEditText.getText().toString();
        // Only an empty string is refused; a query of spaces is not trimmed and is searched as it
        // is.
        if (query.isEmpty()) {
            Toast.makeText(activity, "Please enter something to search", Toast.LENGTH_SHORT).show();
        } else {
            activity.loadUnsplashWallpapers(query);
            activity.searchPexelsWallpapers(query);
        }
    }
}
