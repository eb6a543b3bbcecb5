/*
 * Handles the second, last load attempt started from RewardAds after the first ad unit fails. A
 * second failure ends the chain by calling onConfirm on the caller's DialogListener and closing
 * the spinner. A success stores the ad in RewardAds.rewardedAd, attaches a
 * RewardFullScreenListener built from this object and shows the ad at once. Its fields are public
 * because that listener reads them later.
 */
package app.ads;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.kaopiz.kprogresshud.KProgressHUD;

import app.billing.AdFlags;

public class RewardLoadCallback extends RewardedAdLoadCallback {
    /**
     * The caller's listener; RewardFullScreenListener calls it on dismissal or a failed show.
     */
    public final AdFlags.DialogListener listener;
    /**
     * The spinner RewardAds opened, which is usually already dismissed by the first failure.
     */
    public final KProgressHUD dialog;
    public final Activity activity;

    public RewardLoadCallback(AdFlags.DialogListener listener, KProgressHUD dialog, Activity activity) {
        this.listener = listener;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        RewardAds.isShowing = false;
        // No further attempt follows, so the caller is told to continue.
        listener.onConfirm();

        Log.d("RewardAd101", "onAdFailedToLoad: " + loadAdError);
        Bundle bundleFailedToLoad = new Bundle();
        bundleFailedToLoad.putString("RewardedAd", "onAdFailedToLoad");
        RewardAds.analytics.logEvent("Reward_FailedToLoad", bundleFailedToLoad);
        dialog.dismiss();
    }

    @Override
    public void onAdLoaded(RewardedAd ad) {
        RewardAds.rewardedAd = ad;
        Log.d("RewardAd101", "Ad was loaded.");

        // Set before show, matching the first-attempt path in RewardAds.
        RewardAds.isShowing = true;

        Bundle bundleLoaded = new Bundle();
        bundleLoaded.putString("RewardedAd", "onAdLoaded");
        RewardAds.analytics.logEvent("Reward_Loaded", bundleLoaded);

        // Passing this lets the full-screen listener reach the same caller listener and spinner.
        RewardAds.rewardedAd.setFullScreenContentCallback(new RewardFullScreenListener(this));

        RewardAds.rewardedAd.show(activity, new RewardEarnedListener(dialog));
    }
}
