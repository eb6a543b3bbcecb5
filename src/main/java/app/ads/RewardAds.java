/*
 * Loads a rewarded ad for users who have not purchased, behind a non-cancellable progress spinner,
 * and shows it as soon as it loads. The first attempt uses the remote config key ad_r. On failure
 * it retries once with key ad_r_bf, and the retry is handled by RewardLoadCallback. The static
 * fields here are shared state for RewardFullScreenCallback, RewardFullScreenListener and
 * RewardLoadCallback: those callbacks read analytics and rewardItem, and they clear rewardedAd and
 * flip isShowing. Purchased users get no ad and the DialogListener is never called, so the caller
 * must carry on by itself in that case.
 */
package app.ads;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import app.billing.AdFlags;
import app.billing.PrefsHelper;
import app.billing.RemoteConfig;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.kaopiz.kprogresshud.KProgressHUD;

public class RewardAds {

    /**
     * Assigned on every load before any callback runs; all the ad callbacks log through it, so
     * they depend on loadRewardedAd having set it first.
     */
    public static FirebaseAnalytics analytics;
    /**
     * Holds the loaded ad from onAdLoaded until a full-screen callback clears it after dismissal
     * or a failed show.
     */
    public static RewardedAd rewardedAd;
    /**
     * The full-screen callbacks read this on dismissal to choose onDismiss (null) or onCancel
     * (set), then reset it to null.
     */
    public static RewardItem rewardItem;
    /**
     * Becomes true as soon as an ad loads, before show is called, and again when it appears. It
     * becomes false when a load fails, a show fails or the ad is dismissed.
     */
    public static boolean isShowing = false;

    public static void loadRewardedAd(Activity activity, AdFlags.DialogListener callback) {

        // When purchased, nothing loads and neither the spinner nor the callback is touched.
        if (!PrefsHelper.isPurchased(activity)) {
            KProgressHUD dialog = new KProgressHUD(activity);
            dialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            // label of the progress dialog
            dialog.setLabel("Please wait");
            // details text of the progress dialog
            dialog.setDetailsLabel("Ads loading..");
            // The user cannot back out of the spinner; only the load and full-screen callbacks
            // dismiss it.
            dialog.setCancellable(false);
            dialog.setAnimationSpeed(2);
            dialog.setDimAmount(0.5f);
            dialog.show();

            // Set before the load starts because every callback below logs through this static
            // field.
            analytics = FirebaseAnalytics.getInstance(activity);

            RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // dialog.dismiss() runs only while its Dialog is showing.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    analytics = FirebaseAnalytics.getInstance(activity);

                    // retry with the backfill ad unit
                    AdRequest retryRequest = new AdRequest.Builder().build();
                    // Makes sure remoteConfig is ready before the ad unit key is read from it.
                    RemoteConfig.ensureLoaded();

                    // The retry reuses the caller's listener and the same spinner, which is
                    // already dismissed here. A second failure ends in onConfirm inside
                    // RewardLoadCallback, with no third attempt.
                    RewardedAd.load(activity, RemoteConfig.remoteConfig.getString("ad_r_bf"),
                            retryRequest, new RewardLoadCallback(callback, dialog,  activity));

                    RewardAds.isShowing = false;

                    Log.d("RewardAd101", "onAdFailedToLoad: " + loadAdError);
                    Bundle bundleFailedToLoad = new Bundle();
                    bundleFailedToLoad.putString("RewardedAd", "onAdFailedToLoad");
                    analytics.logEvent("Reward_FailedToLoad", bundleFailedToLoad);
                }

                @Override
                public void onAdLoaded(RewardedAd ad) {
                    // Stored statically so the full-screen callbacks can clear it later.
                    RewardAds.rewardedAd = ad;
                    Log.d("RewardAd101", "Ad was loaded.");

                    RewardAds.isShowing = true;

                    Bundle bundleLoaded = new Bundle();
                    bundleLoaded.putString("RewardedAd", "onAdLoaded");
                    RewardAds.analytics.logEvent("Reward_Loaded", bundleLoaded);

                    // Attached before show so that every show, dismiss and failure event reaches
                    // the caller's listener and closes the spinner.
                    rewardedAd.setFullScreenContentCallback(new RewardFullScreenCallback(callback, dialog));

                    // Shown straight away; the spinner stays up until RewardFullScreenCallback
                    // dismisses it.
                    RewardAds.rewardedAd.show(activity, new RewardEarnedListener(dialog));
                }

            };

            AdRequest adRequest = new AdRequest.Builder().build();
            RemoteConfig.ensureLoaded();

            // First attempt; a failure here triggers the single retry above.
            RewardedAd.load(activity, RemoteConfig.remoteConfig.getString("ad_r"), adRequest, loadCallback);
        }
    }
}
