/*
 * Turns the full-screen events of the first-attempt rewarded ad into calls on the caller's
 * DialogListener. Each handler also closes the progress spinner, resets the shared static state in
 * RewardAds and logs an analytics event. A dismissal calls onDismiss when RewardAds.rewardItem is
 * null and onCancel otherwise. A failed show calls onConfirm, and a successful show only marks
 * isShowing. Every handler logs through RewardAds.analytics, so it must already have been set by
 * RewardAds.loadRewardedAd.
 */
package app.ads;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.kaopiz.kprogresshud.KProgressHUD;

import app.billing.AdFlags;

public class RewardFullScreenCallback extends FullScreenContentCallback {

    public final AdFlags.DialogListener callback;
    public final KProgressHUD dialog;

    public RewardFullScreenCallback(AdFlags.DialogListener callback, KProgressHUD dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Cleared before the listener runs, so a caller checking isShowing from onDismiss or
        // onCancel already sees false.
        RewardAds.isShowing = false;
        // without a reward item the user closed the ad before earning the reward
        if (RewardAds.rewardItem == null) {
            callback.onDismiss();
        } else {
            callback.onCancel();
        }

        Log.d("RewardAd101", "Ad was dismissed.");
        Log.d("RewardAd101", "Ad was dismiss." + RewardAds.rewardItem);
        // Dismissed without an isShowing check, unlike the load-failure path in RewardAds.
        dialog.dismiss();
        // Dropping the reference means another ad needs a new RewardAds.loadRewardedAd call.
        RewardAds.rewardedAd = null;
        // the reward belongs to this ad only, so the next ad starts without one
        RewardAds.rewardItem = null;
        Bundle dismissedBundle = new Bundle();
        dismissedBundle.putString("RewardedAd", "onAdDismissedFullScreenContent");
        RewardAds.analytics.logEvent("Reward_DismissedFullScreen", dismissedBundle);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        callback.onConfirm();
        // The caller hears onConfirm before the spinner closes. rewardItem is left as it was on
        // this path.
        dialog.dismiss();
        RewardAds.rewardedAd = null;
        Log.d("RewardAd101", "Ad failed to show." + adError);
        RewardAds.isShowing = false;
        Bundle failedToShowBundle = new Bundle();
        failedToShowBundle.putString("RewardedAd", "onAdFailedToShowFullScreenContent");
        RewardAds.analytics.logEvent("Reward_FailedToShow", failedToShowBundle);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when ad is shown.
        Log.d("RewardAd101", "Ad was shown.");
        // Marks the ad as on screen; it stays true until dismissal or a failed show.
        RewardAds.isShowing = true;
        Bundle shownBundle = new Bundle();
        shownBundle.putString("RewardedAd", "onAdShowedFullScreenContent");
        RewardAds.analytics.logEvent("Reward_ShowFullScreen", shownBundle);
    }
}
