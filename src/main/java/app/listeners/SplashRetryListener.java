/*
 * Dialog button handler that reruns the splash screen's internet check through
 * checkInternetConnection, whichever button index it receives.
 */
package app.listeners;

import android.content.DialogInterface;

import bravetec.pro.mlskintools.Activity.SplashActivity_New;

public final class SplashRetryListener implements DialogInterface.OnClickListener {
    public final SplashActivity_New activity;

    public SplashRetryListener(SplashActivity_New activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.checkInternetConnection();
    }
}
