/*
 * On click, opens the link stored in the remote config key sus_dialoge_app_link with an
 * ACTION_VIEW intent, after making sure the config is loaded. If no app can handle the intent, a
 * long toast reports it instead of letting ActivityNotFoundException escape.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.billing.RemoteConfig;
import bravetec.pro.mlskintools.Activity.SubSkinHorizontalActivity;

/**
 * Like RateAppClickListener, but starts the intent and toasts through the activity field.
 */
public final class MarketLinkClickListener implements View.OnClickListener {
    public final SubSkinHorizontalActivity activity;

    public MarketLinkClickListener(SubSkinHorizontalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // ensureLoaded has to run before the read so that getString returns the loaded config
        // value.
        RemoteConfig.ensureLoaded();
        Uri uri = Uri.parse(RemoteConfig.remoteConfig.getString("sus_dialoge_app_link"));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity.activity, "unable to find market app", Toast.LENGTH_LONG).show();
        }
    }
}
