/*
 * Success callback of an update-info request. It casts the untyped result to AppUpdateInfo and
 * asks the activity to show its update snackbar only when the install status is DOWNLOADED. Every
 * other status does nothing.
 */
package app.listeners;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.InstallStatus;

import bravetec.pro.mlskintools.Activity.SubSkinHorizontalActivity;

/**
 * Checked on every start: an update already downloaded shows the install snackbar
 * again.
 */
public final class InAppUpdateListener implements OnSuccessListener {
    public final SubSkinHorizontalActivity activity;

    public InAppUpdateListener(SubSkinHorizontalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) result;
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            activity.showUpdateSnackbar();
        }
    }
}
