package app.listeners;

import android.view.View;

import app.net.NetworkUtils;
import bravetec.pro.mlskintools.Activity.SubSkinHorizontalActivity;

public class SkinItemClickListener implements View.OnClickListener {

    public final SubSkinHorizontalActivity activity;
    public final String skinName;

    public SkinItemClickListener(SubSkinHorizontalActivity activity, String skinName) {
        this.activity = activity;
        this.skinName = skinName;
    }

    @Override
    public void onClick(View v) {
        // Offline taps open nothing and show the no-internet dialog instead.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            NetworkUtils.showNoInternetDialog(activity);
            return;
        }

        String fileName;

        // Checked in this order: "Skin KOF" drops every space, "Original Skin" uses a fixed file
        // name, "Recall Pack" drops " Pack" but keeps other spaces, and the rest become %20, e.g.
        // "Dark Night" to "Dark%20Night".
        if (skinName.contains("Skin KOF")) {
            fileName = skinName.replaceAll(" ", "");
        } else if (skinName.contains("Original Skin")) {
            SubSkinHorizontalActivity.handleViewAllClick(
                    activity,
                    "Original%20File",
                    skinName
            );
            return;
        } else if (skinName.contains("Recall Pack")) {
            fileName = skinName.replaceAll(" Pack", "");
        } else {
            fileName = skinName.replaceAll(" ", "%20");
        }

        SubSkinHorizontalActivity.handleViewAllClick(activity, fileName, skinName);
    }
}
