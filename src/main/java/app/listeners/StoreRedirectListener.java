/*
 * Dialog button handler that opens this app's own store listing, built from the package name, with
 * an ACTION_VIEW intent. If no app can open the listing, a long toast reports that no market app
 * was found.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import bravetec.pro.mlskintools.Activity.SubSkinHorizontalActivity;

public final class StoreRedirectListener implements DialogInterface.OnClickListener {
    public final SubSkinHorizontalActivity activity;

    public StoreRedirectListener(SubSkinHorizontalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The listing address is built at click time from getPackageName, so it follows the
        // installed application id.
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "unable to find market app", Toast.LENGTH_LONG).show();
        }
    }
}
