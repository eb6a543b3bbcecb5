package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

import bravetec.pro.mlskintools.Activity.SubSkinHorizontalActivity;

/**
 * "Update" button of the required-update dialog: tries the Play Store app first and falls back to
 * the store's web page.
 */
public final class PlayStoreRetryListener implements DialogInterface.OnClickListener {
    public final SubSkinHorizontalActivity activity;

    public PlayStoreRetryListener(SubSkinHorizontalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            Intent intent = SubSkinHorizontalActivity.buildStoreIntent(activity, "market://details");
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A second ActivityNotFoundException is not caught and leaves onClick.
            Intent intent = SubSkinHorizontalActivity.buildStoreIntent(activity, "https://play.google.com/store/apps/details");
            activity.startActivity(intent);
        }
    }
}
