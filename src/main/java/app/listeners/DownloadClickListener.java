/*
 * Handles the download button. After logging a click event it checks the network and then storage
 * permissions. Then, for users who have not purchased, the reward setting decides whether it shows
 * the reward dialog, shows an ad, or starts the download directly. Below SDK R only the two
 * storage permissions gate the download. From SDK R on it also needs one of the two install flags
 * and a persisted URI permission; otherwise it sends the user to Instruction0Activity or asks for
 * storage access. Each permission or access request returns without downloading.
 */
package app.listeners;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.billing.PrefsHelper;
import app.billing.RemoteConfig;
import app.net.NetworkUtils;
import bravetec.pro.mlskintools.Activity.Instruction0Activity;
import bravetec.pro.mlskintools.Activity.SkinDownloadActivity;

public final class DownloadClickListener implements View.OnClickListener {
    public final SkinDownloadActivity activity;

    public DownloadClickListener(SkinDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // This is the activity's shared bundle, so any key put here stays in it for later events
        // logged with the same bundle.
        activity.analyticsBundle.putString("btn_download_click", "btn_download_click");
        activity.analytics.logEvent("btn_download_click", activity.analyticsBundle);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                // The static installStage is reset to 0 before the permission check on this path.
                SkinDownloadActivity.installStage = 0;
                // checkSelfPermission returns PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), so
                // the sum is 0 only when both are granted: 0 + 0 = 0, while 0 + -1 = -1 fails.
                boolean storageGranted = ContextCompat.checkSelfPermission(activity.hostActivity, Manifest.permission.READ_EXTERNAL_STORAGE)
                        + ContextCompat.checkSelfPermission(activity.hostActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0;
                if (!storageGranted) {
                    // Below SDK M runtime permissions cannot be requested, so a missing permission
                    // simply ends the click.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        return;
                    }
                    activity.requestStoragePermissions();
                    return;
                }
                // Unpurchased users are routed by the reward setting: 1 shows watchAdDialog and 2
                // shows an ad before downloading. Any other value falls through to startDownload,
                // the same as for purchased users.
                if (!PrefsHelper.isPurchased(activity)) {
                    if (RemoteConfig.getRewardEnabled() == 1) {
                        activity.watchAdDialog.show();
                        return;
                    } else if (RemoteConfig.getRewardEnabled() == 2) {
                        activity.showAdThenDownload();
                        return;
                    }
                }
                activity.startDownload();
            } else {
                // From SDK R on, the install flags are checked first. If both
                // isMobileLegendsInstalled and isVngInstalled are false, this screen finishes and
                // Instruction0Activity opens instead.
                boolean mlNotInstalled = !activity.isMobileLegendsInstalled && !activity.isVngInstalled;
                if (mlNotInstalled) {
                    activity.finish();
                    // The static flag is set before startActivity, so it already reads 1 when the
                    // new activity is created.
                    Instruction0Activity.showMlDialog = 1;
                    Intent intent = new Intent(activity, Instruction0Activity.class);
                    // The three skin extras are copied from this activity's own intent; any that
                    // is absent is passed along as null.
                    intent.putExtra("skin_name", activity.getIntent().getStringExtra("skin_name"));
                    intent.putExtra("img_url", activity.getIntent().getStringExtra("img_url"));
                    intent.putExtra("zip_url", activity.getIntent().getStringExtra("zip_url"));
                    intent.putExtra("remove_ads_button_hide_show", activity.removeAdsFlags);
                    activity.startActivity(intent);
                    Toast.makeText(activity.appContext, "install mobile legend first", Toast.LENGTH_SHORT).show();
                } else {
                    SkinDownloadActivity.installStage = 0;
                    // This uses the same granted-sum test as the pre-R branch.
                    boolean storageGranted = ContextCompat.checkSelfPermission(activity.hostActivity, Manifest.permission.READ_EXTERNAL_STORAGE)
                            + ContextCompat.checkSelfPermission(activity.hostActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0;
                    // No SDK M guard is needed here, because this branch only runs at SDK R or
                    // above.
                    if (!storageGranted) {
                        activity.requestStoragePermissions();
                        return;
                    }
                    // Beyond the runtime permissions, this branch also requires a persisted URI
                    // permission and calls requestStorageAccess when it is missing.
                    if (!activity.hasPersistedUriPermission()) {
                        activity.requestStorageAccess();
                        return;
                    } else {
                        // Purchase and reward routing match the pre-R branch: setting 1 shows the
                        // dialog, 2 shows an ad, anything else downloads.
                        if (!PrefsHelper.isPurchased(activity)) {
                            if (RemoteConfig.getRewardEnabled() == 1) {
                                activity.watchAdDialog.show();
                                return;
                            } else if (RemoteConfig.getRewardEnabled() == 2) {
                                activity.showAdThenDownload();
                                return;
                            }
                        }
                        activity.startDownload();
                    }
                }
            }
        } else {
            // Offline, the click event is still logged, but only the no-internet dialog is shown.
            NetworkUtils.showNoInternetDialog(activity);
        }
    }
}
