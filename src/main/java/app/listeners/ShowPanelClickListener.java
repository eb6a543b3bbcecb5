/*
 * Makes the search field visible on click, leaving the icon and the clear button unchanged.
 */
package app.listeners;

import android.view.View;

import bravetec.pro.mlskintools.Activity.SubSkinActivity;

public final class ShowPanelClickListener implements View.OnClickListener {
    public final SubSkinActivity activity;

    public ShowPanelClickListener(SubSkinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.searchEditText.setVisibility(View.VISIBLE);
    }
}
