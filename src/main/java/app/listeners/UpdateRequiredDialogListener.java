/*
 * On a successful app update info query, shows a cancelable update dialog whose Update button goes
 * to StoreRedirectListener. It follows the same flow as AppUpdateInfoListener, but builds the
 * dialog on the activity itself, has no Not now button, and says an update is needed to continue.
 */
package app.listeners;

import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.UpdateAvailability;

import bravetec.pro.mlskintools.Activity.SubSkinHorizontalActivity;

public final class UpdateRequiredDialogListener implements OnSuccessListener {
    public final SubSkinHorizontalActivity activity;

    public UpdateRequiredDialogListener(SubSkinHorizontalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        // The Object result is cast, so a result of any other type throws ClassCastException.
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) result;
        // Nothing is shown unless an update is available.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("New version available");
            builder.setMessage("Please, update application to continue.");
            StoreRedirectListener updateListener = new StoreRedirectListener(activity);
            builder.setPositiveButton("Update", updateListener);
            // The dialog is cancelable, so back or an outside tap closes it without updating.
            builder.setCancelable(true);
            Dialog dialog = builder.create();
            // The show is skipped on a finishing activity, where adding a window could throw.
            if (!activity.isFinishing()) {
                dialog.show();
            }
        }
    }
}
