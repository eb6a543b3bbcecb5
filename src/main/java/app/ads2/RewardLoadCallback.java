package app.ads2;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import app.billing.AdFlags;

/**
 * Handles the backfill rewarded load started after the primary unit failed. A failure here is
 * final and nothing retries again.
 */
public class RewardLoadCallback extends b.i.b.d.a.f0.c_2 {
    public final AdFlags.DialogListener listener;
    public final b.j.a.e_2 dialog;
    public final Activity activity;

    public RewardLoadCallback(AdFlags.DialogListener listener, b.j.a.e_2 dialog, Activity activity) {
        this.listener = listener;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void a(b.i.b.d.a.m p0) {
        RewardAds.isShowing = false;
        listener.onConfirm();

        Log.d("RewardAd101", "onAdFailedToLoad: " + p0);
        Bundle bundleFailedToLoad = new Bundle();
        bundleFailedToLoad.putString("RewardedAd", "onAdFailedToLoad");
        RewardAds.analytics.logEvent("Reward_FailedToLoad", bundleFailedToLoad);
        dialog.a();
    }

    @Override
    public void b(Object o) {
        RewardAds.rewardedAd = (b.i.b.d.a.f0.b_2) o;
        Log.d("RewardAd101", "Ad was loaded.");

        // As with the primary load, isShowing is set on load, before the ad is on screen.
        RewardAds.isShowing = true;

        Bundle bundleLoaded = new Bundle();
        bundleLoaded.putString("RewardedAd", "onAdLoaded");
        RewardAds.analytics.logEvent("Reward_Loaded", bundleLoaded);

        RewardAds.rewardedAd.c(new RewardFullScreenListener(this));

        b.i.b.d.a.f0.b_2 rewardedAdcb = RewardAds.rewardedAd;

        rewardedAdcb.d(activity, new RewardEarnedNotifier(dialog));
    }
}
