/*
 * Handles the end of the interstitial shown before an install. Whether the ad failed to show
 * (onConfirm) or was dismissed (onDismiss), it logs a distinct event and then starts the install,
 * so the install goes ahead either way.
 */
package app.listeners;

import app.net.NetworkUtils;
import bravetec.pro.mlskintools.Activity.InstallActivity;

public class InstallDialogListener implements NetworkUtils.DialogListener {

    public final InstallActivity installActivity;

    public InstallDialogListener(InstallActivity activity) {
        this.installActivity = activity;
    }

    @Override
    public void onConfirm() {
        // Writes into the activity's shared bundle, so keys from earlier events go out with this
        // one too.
        installActivity.analyticsBundle.putString(
                "int_error_install_activity",
                "int_error_install_activity"
        );

        installActivity.analytics.logEvent(
                "int_error_install_activity",
                installActivity.analyticsBundle
        );
        // Called in both outcomes, so a failed ad does not block the install.
        InstallActivity.startInstall(installActivity);

    }

    @Override
    public void onDismiss() {
        installActivity.analyticsBundle.putString(
                "int_dismiss_install_activity",
                "int_dismiss_install_activity"
        );

        installActivity.analytics.logEvent(
                "int_dismiss_install_activity",
                installActivity.analyticsBundle
        );
        InstallActivity.startInstall(installActivity);

    }
}
