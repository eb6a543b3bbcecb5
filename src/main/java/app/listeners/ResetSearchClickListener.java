/*
 * Puts search into edit mode: it hides the search icon, shows the clear button, and empties and
 * shows the search field.
 */
package app.listeners;

import android.view.View;

import bravetec.pro.mlskintools.Activity.SubSkinActivity;

public final class ResetSearchClickListener implements View.OnClickListener {
    public final SubSkinActivity activity;

    public ResetSearchClickListener(SubSkinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.searchIcon.setVisibility(View.GONE);
        activity.clearButton.setVisibility(View.VISIBLE);
        // TextView treats null text as empty, so this clears the field.
        activity.searchEditText.setText(null);
        activity.searchEditText.setVisibility(View.VISIBLE);
    }
}
