/*
 * Handles the result of an interstitial load whose ad is shown as soon as it arrives. Both
 * outcomes close the caller's ProgressDialog, but only when one was given and the activity is not
 * finishing. A failure reports onConfirm on the NetworkUtils.DialogListener. A success stores the
 * ad in AdManager.mInterstitialAd, attaches a StartBfInterstitialCallback built from this loader,
 * and then shows the ad.
 */
package app.ads;

import android.app.Activity;
import android.app.ProgressDialog;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.billing.RemoteConfig;
import app.net.NetworkUtils;

public class StartBfAdLoadCallback extends InterstitialAdLoadCallback {
    /**
     * May be null; both handlers check this before dismissing.
     */
    public final ProgressDialog progressDialog;
    public final Activity activity;
    public final NetworkUtils.DialogListener callback;

    public StartBfAdLoadCallback(ProgressDialog progressDialog, Activity activity, NetworkUtils.DialogListener callback) {
        this.progressDialog = progressDialog;
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * On failure the dialog is dismissed before the caller hears onConfirm, so a caller that
     * finishes the activity leaves no dialog behind.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        String error = loadAdError.getMessage();
        // Skips the dismissal when there is no dialog or the activity is already finishing.
        if (progressDialog != null && !activity.isFinishing()) {
            progressDialog.dismiss();
        }
        callback.onConfirm();
        final String msg = "ad int Start onAdFailedToLoad  BF " + activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        // Kept in AdManager's shared static field as well as being shown below.
        AdManager.mInterstitialAd = ad;

        // Makes sure remote config is ready before a value is read from it.
        RemoteConfig.ensureLoaded();
        RemoteConfig.remoteConfig.getString("ad_start_int_bf");

        // Same guard as the failure path: no dialog, or a finishing activity, means no dismissal.
        if (progressDialog != null && !activity.isFinishing()) {
            progressDialog.dismiss();
        }

        final String msg = "ad int Start LOADED  BF " + activity;

        // show the interstitial right after it has loaded
        ad.setFullScreenContentCallback(new StartBfInterstitialCallback(this));
        ad.show(activity);
    }
}
