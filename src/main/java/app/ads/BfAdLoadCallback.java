/*
 * Loads an interstitial and, on success, stores it in AdManager.mInterstitialAd, closes the
 * waiting dialog and shows the ad in the activity. The attached BfInterstitialCallback reads this
 * object's listener and activity. On failure, listener.onConfirm runs before the dialog is closed,
 * so the caller goes on without an ad.
 */
package app.ads;

import android.app.Activity;
import android.app.ProgressDialog;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.net.NetworkUtils.DialogListener;

public class BfAdLoadCallback extends InterstitialAdLoadCallback {

    public final ProgressDialog progressDialog;
    public final Activity activity;
    public final DialogListener listener;

    public BfAdLoadCallback(ProgressDialog progressDialog, Activity activity, DialogListener listener) {
        this.progressDialog = progressDialog;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        String error = loadAdError.getMessage();
        // The listener is told before the dialog closes.
        listener.onConfirm();

        // The dialog may be null. It is dismissed only while the activity is not finishing.
        if (progressDialog != null) {
            if (!activity.isFinishing()) {
                progressDialog.dismiss();
            }
        }

        String msg = "ad int onAdFailedToLoad  BF " + activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        AdManager.mInterstitialAd = interstitialAd;
        if (progressDialog != null) {
            if (!activity.isFinishing()) {
                progressDialog.dismiss();
            }
        }

        String msg = "ad int  AdLoaded  BF " + activity;

        // Attached before show so a dismissal or a failed show reaches the listener.
        interstitialAd.setFullScreenContentCallback(new BfInterstitialCallback(this));
        interstitialAd.show(activity);
    }
}
