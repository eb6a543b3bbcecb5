/*
 * Resets the home screen search: logs a clear event, hides the clear button, shows the search
 * icon, and empties the search field while keeping it visible. Each view is touched only after a
 * null check, so the click does nothing for views the activity never set.
 */
package app.listeners;

import android.view.View;

import bravetec.pro.mlskintools.Activity.SubSkinHorizontalActivity;

public final class SearchClearListener implements View.OnClickListener {
    public final SubSkinHorizontalActivity activity;

    public SearchClearListener(SubSkinHorizontalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.analyticsBundle.putString("search_clear_home_screen", "search_clear_home_screen");
        activity.analytics.logEvent("search_clear_home_screen", activity.analyticsBundle);
        if (activity.clearButton != null) {
            activity.clearButton.setVisibility(View.GONE);
        }
        if (activity.clearButton != null) {
            activity.searchIcon.setVisibility(View.VISIBLE);
        }
        if (activity.searchEditText != null) {
            // TextView treats a null text as empty, so this clears the field.
            activity.searchEditText.setText(null);
            activity.searchEditText.setVisibility(View.VISIBLE);
        }
    }
}
