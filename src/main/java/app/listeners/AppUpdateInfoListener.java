/*
 * Takes the result of an app update info query. When an update is reported as available, it offers
 * an optional update dialog on the host's activity field. The result arrives as Object and is
 * cast, so any result that is not an AppUpdateInfo throws ClassCastException.
 */
package app.listeners;

import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.UpdateAvailability;

import bravetec.pro.mlskintools.Activity.SubSkinHorizontalActivity;

public final class AppUpdateInfoListener implements OnSuccessListener {
    public final SubSkinHorizontalActivity activity;

    public AppUpdateInfoListener(SubSkinHorizontalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) result;
        // The dialog is built only when an update is available. Any other value does nothing.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            // The dialog is built on the host's activity field, the same object whose isFinishing
            // is checked below.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity);
            builder.setTitle("New version available");
            builder.setMessage("Check out the latest version available on play store!");
            // Update hands off to PlayStoreDialogListener and Not now to EmptyDialogListener.
            // Because the dialog is cancelable, back or an outside tap dismisses it without
            // calling either one.
            PlayStoreDialogListener updateListener = new PlayStoreDialogListener(activity);
            builder.setPositiveButton("Update", updateListener);
            EmptyDialogListener notNowListener = new EmptyDialogListener(activity);
            builder.setNegativeButton("Not now", notNowListener);
            builder.setCancelable(true);
            Dialog dialog = builder.create();
            // Showing a dialog on a finishing activity can throw a bad-token error, so the show is
            // skipped in that case.
            if (!activity.activity.isFinishing()) {
                dialog.show();
            }
        }
    }
}
