/*
 * Does the same full-screen event handling as RewardFullScreenCallback, but for the ad loaded by
 * the retry in RewardLoadCallback. It reaches the caller's DialogListener and the progress spinner
 * through that loader's fields instead of holding them itself. A dismissal picks onDismiss or
 * onCancel from RewardAds.rewardItem and then clears the shared ad and reward. A failed show
 * reports onConfirm, and a shown ad only sets RewardAds.isShowing. All events are logged through
 * the static RewardAds.analytics.
 */
package app.ads;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class RewardFullScreenListener extends FullScreenContentCallback {

    /**
     * The retry callback that created this listener; its listener and dialog fields are read on
     * every event.
     */
    public final RewardLoadCallback loader;

    public RewardFullScreenListener(RewardLoadCallback loader) {
        this.loader = loader;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Cleared first so the listener callbacks below already see false.
        RewardAds.isShowing = false;
        // without a reward item the user closed the ad before earning the reward
        if (RewardAds.rewardItem == null) {
            loader.listener.onDismiss();
        } else {
            loader.listener.onCancel();
        }

        Log.d("RewardAd101", "Ad was dismissed.");
        Log.d("RewardAd101", "Ad was dismiss." + RewardAds.rewardItem);
        // Closes the same spinner that RewardAds opened for the first attempt.
        loader.dialog.dismiss();
        // Releasing the ad means a new load is needed before another can be shown.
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
        loader.listener.onConfirm();
        loader.dialog.dismiss();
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
        // Stays true until dismissal or a failed show clears it.
        RewardAds.isShowing = true;
        Bundle shownBundle = new Bundle();
        shownBundle.putString("RewardedAd", "onAdShowedFullScreenContent");
        RewardAds.analytics.logEvent("Reward_ShowFullScreen", shownBundle);
    }
}
