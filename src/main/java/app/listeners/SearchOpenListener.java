/*
 * Logs a search click event on the home screen and makes the search field visible if it exists.
 * The activity's shared analytics bundle is reused, so keys put into it earlier are sent along
 * with this event.
 */
package app.listeners;

import android.view.View;

import bravetec.pro.mlskintools.Activity.SubSkinHorizontalActivity;

public final class SearchOpenListener implements View.OnClickListener {
    public final SubSkinHorizontalActivity activity;

    public SearchOpenListener(SubSkinHorizontalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.analyticsBundle.putString("search_click_home_screen", "search_click_home_screen");
        activity.analytics.logEvent("search_click_home_screen", activity.analyticsBundle);
        if (activity.searchEditText != null) {
            activity.searchEditText.setVisibility(View.VISIBLE);
        }
    }
}
