package app.ads2;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import app.billing.AdFlags;
import app.billing.PrefsHelper;
import app.billing.RemoteConfig;

import com.google.android.gms.ads.AdRequest;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Loads and shows a rewarded ad behind a progress dialog. Its state is kept in static fields
 * shared by every caller.
 */
public class RewardAds {

    public static FirebaseAnalytics analytics;
    public static b.i.b.d.a.f0.b_2 rewardedAd;
    public static b.i.b.d.a.f0.a interstitialAd;
    public static boolean isShowing = false;

    /**
     * Does nothing for purchased users: no dialog appears and callback is never called. Otherwise
     * it loads the "ad_r" unit. A failure retries once with "ad_r_bf" through RewardLoadCallback,
     * and that load's failure ends in callback.onConfirm.
     */
    public static void loadRewardedAd(Activity activity, AdFlags.DialogListener callback) {

        if (!PrefsHelper.isPurchased(activity)) {
            b.j.a.e_2 dialog = new b.j.a.e_2(activity);
            dialog.b(1);
            // label of the progress dialog
            b.j.a.e_2.a labelProgressView = dialog.a_4;
            labelProgressView.u = "Please wait";
            TextView labelView = labelProgressView.s;
            if (labelView != null) {
                labelView.setText("Please wait");
                labelProgressView.s.setVisibility(0);
            }
            // details text of the progress dialog
            b.j.a.e_2.a detailsProgressView = dialog.a_4;
            detailsProgressView.v = "Ads loading..";
            TextView detailsView = detailsProgressView.t;
            if (detailsView != null) {
                detailsView.setText("Ads loading..");
                detailsProgressView.t.setVisibility(0);
            }
            // Not cancelable, so the back button cannot close the dialog while the load runs.
            dialog.a_4.setCancelable(false);
            dialog.a_4.setOnCancelListener(null);
            dialog.f = 2;
            dialog.b_4 = 0.5f;
            Dialog progressDialog = dialog.a_4;
            // Shown only when it is not already showing.
            if (progressDialog == null || !progressDialog.isShowing()) {
                dialog.g = false;
                dialog.a_4.show();
            }

            // Assigned before the load starts, because every callback logs through this static
            // field.
            analytics = FirebaseAnalytics.getInstance(activity);

            b.i.b.d.a.f0.c_2 cb = new b.i.b.d.a.f0.c_2() {
                @Override
                public void a(b.i.b.d.a.m p0) {
                    // dialog.a() runs only while its Dialog is showing.
                    Dialog shownDialog = dialog.a_4;
                    if (shownDialog != null && shownDialog.isShowing()) {
                        dialog.a();
                    }
                    analytics = FirebaseAnalytics.getInstance(activity);

                    // retry with the backfill ad unit
                    AdRequest.Builder builder1 = new AdRequest.Builder();
                    AdRequest adRequest1 = new AdRequest(builder1);
                    // Every read of RemoteConfig.remoteConfig is preceded by ensureLoaded.
                    RemoteConfig.ensureLoaded();

                    b.i.b.d.a.f0.b_2.b(activity, RemoteConfig.remoteConfig.c("ad_r_bf"),
                            adRequest1, new RewardLoadCallback(callback, dialog,  activity));

                    RewardAds.isShowing = false;

                    Log.d("RewardAd101", "onAdFailedToLoad: " + p0);
                    Bundle bundleFailedToLoad = new Bundle();
                    bundleFailedToLoad.putString("RewardedAd", "onAdFailedToLoad");
                    analytics.logEvent("Reward_FailedToLoad", bundleFailedToLoad);
                }

                @Override
                public void b(Object o) {
                    RewardAds.rewardedAd = (b.i.b.d.a.f0.b_2) o;
                    Log.d("RewardAd101", "Ad was loaded.");

                    // isShowing becomes true as soon as the ad loads, before it is on screen.
                    RewardAds.isShowing = true;

                    Bundle bundleLoaded = new Bundle();
                    bundleLoaded.putString("RewardedAd", "onAdLoaded");
                    RewardAds.analytics.logEvent("Reward_Loaded", bundleLoaded);

                    rewardedAd.c(new RewardFullScreenCallback(callback, dialog));

                    b.i.b.d.a.f0.b_2 rewardedAdcb = RewardAds.rewardedAd;

                    rewardedAdcb.d(activity, new RewardEarnedListener(dialog));
                }

            };

            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = new AdRequest(builder);
            RemoteConfig.ensureLoaded();

            b.i.b.d.a.f0.b_2.b(activity, RemoteConfig.remoteConfig.c("ad_r"), adRequest, cb);
        }
    }
}
