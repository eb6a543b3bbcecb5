/*
 * On click, opens the remote config link sus_dialoge_app_link in whichever app handles
 * ACTION_VIEW, starting it from the host activity itself. A missing handler is caught and reported
 * in a long toast.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.billing.RemoteConfig;
import bravetec.pro.mlskintools.Activity.SubSkinHorizontalActivity;

public final class RateAppClickListener implements View.OnClickListener {
    public final SubSkinHorizontalActivity activity;

    public RateAppClickListener(SubSkinHorizontalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The config is loaded first so that the link read on the next line comes from the loaded
        // config.
        RemoteConfig.ensureLoaded();
        Uri uri = Uri.parse(RemoteConfig.remoteConfig.getString("sus_dialoge_app_link"));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "unable to find market app", Toast.LENGTH_LONG).show();
        }
    }
}
