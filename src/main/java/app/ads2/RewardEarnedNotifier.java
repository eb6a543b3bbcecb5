package app.ads2;

import android.os.Bundle;
import android.util.Log;

import app.rewards.RewardAdCallback;

/**
 * Same steps and order as RewardEarnedListener: store the item, log the event, then call
 * onRewardEarned.
 */
public final class RewardEarnedNotifier implements b.i.b.d.a.p {

    public final RewardAdCallback rewardCallback;

    @Override
    public final void a(b.i.b.d.a.f0.a rewardItem) {
        RewardAdCallback callback = rewardCallback;

        Log.d("RewardAd101", "The user earned the reward.");
        RewardAds.interstitialAd = rewardItem;

        Bundle bundle = new Bundle();
        bundle.putString("RewardedAd", "onUserEarnedReward");

        RewardAds.analytics.logEvent("Reward_UserEarnedReward", bundle);

        callback.onRewardEarned();
    }

    public RewardEarnedNotifier(RewardAdCallback rewardCallback) {
        this.rewardCallback = rewardCallback;
    }
}
