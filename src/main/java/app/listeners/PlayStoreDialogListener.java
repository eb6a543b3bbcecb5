/*
 * Dialog button handler that opens the app's web store listing with an ACTION_VIEW intent. The
 * package name is taken from the activity field of SubSkinHorizontalActivity.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import bravetec.pro.mlskintools.Activity.SubSkinHorizontalActivity;

/**
 * "Update" button of the optional-update dialog: opens this app's Play Store page.
 */
public final class PlayStoreDialogListener implements DialogInterface.OnClickListener {
    public final SubSkinHorizontalActivity activity;

    public PlayStoreDialogListener(SubSkinHorizontalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The https listing is opened directly. When no app can handle it,
        // ActivityNotFoundException is caught and a long toast shown instead of crashing.
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.activity.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity.activity, "unable to find market app", Toast.LENGTH_LONG).show();
        }
    }
}
