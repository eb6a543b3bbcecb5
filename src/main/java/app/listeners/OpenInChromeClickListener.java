/*
 * Opens the terms page, whose URL comes from RemoteConfig.getTermsUrl(), by targeting the
 * com.android.chrome package. When no installed activity can handle that intent, the
 * ActivityNotFoundException is caught and printed, so the click has no visible effect.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.billing.RemoteConfig;

import bravetec.pro.mlskintools.Activity.Splash_Purchase_Activity_New;

public final class OpenInChromeClickListener implements View.OnClickListener {
    public final Splash_Purchase_Activity_New activity;

    public OpenInChromeClickListener(Splash_Purchase_Activity_New activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(RemoteConfig.getTermsUrl()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("com.android.chrome");
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
