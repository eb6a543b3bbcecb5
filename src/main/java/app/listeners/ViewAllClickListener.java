/*
 * When "view all" is tapped, checks the network first, then maps the category name to the file
 * name that handleViewAllClick expects. The phrases are checked in order, so a name that contains
 * more than one phrase takes the first branch that matches.
 */
package app.listeners;

import android.view.View;

import app.net.NetworkUtils;
import bravetec.pro.mlskintools.Activity.SubSkinHorizontalActivity;

public class ViewAllClickListener implements View.OnClickListener {

    public final SubSkinHorizontalActivity activity;
    public final String categoryName;

    public ViewAllClickListener(SubSkinHorizontalActivity activity, String categoryName) {
        this.activity = activity;
        this.categoryName = categoryName;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            NetworkUtils.showNoInternetDialog(activity);
            return;
        }

        String fileName;

        // All spaces are removed. For example, "Skin KOF 2" becomes "SkinKOF2".
        if (categoryName.contains("Skin KOF")) {
            fileName = categoryName.replaceAll(" ", "");
        } else if (categoryName.contains("Original Skin")) {
            SubSkinHorizontalActivity.handleViewAllClick(
                    activity,
                    "Original%20File",
                    categoryName
            );
            return;
        } else if (categoryName.contains("Recall Pack")) {
            // Only " Pack" is removed. For example, "Epic Recall Pack" becomes "Epic Recall".
            fileName = categoryName.replaceAll(" Pack", "");
        } else {
            // Spaces are URL-encoded. For example, "Star Light" becomes "Star%20Light".
            fileName = categoryName.replaceAll(" ", "%20");
        }

        SubSkinHorizontalActivity.handleViewAllClick(activity, fileName, categoryName);
    }
}
