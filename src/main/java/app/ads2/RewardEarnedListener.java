package app.ads2;

import android.os.Bundle;
import android.util.Log;

import app.rewards.RewardAdCallback;

/**
 * Stores the item it receives in RewardAds.interstitialAd and logs "Reward_UserEarnedReward". The
 * callback runs last, so it sees the stored item.
 */
public final class RewardEarnedListener implements b.i.b.d.a.p {

    public final RewardAdCallback rewardCallback;

    @Override
    public final void a(b.i.b.d.a.f0.a rewardItem) {
        RewardAdCallback callback = rewardCallback;

        Log.d("RewardAd101", "The user earned the reward.");
        RewardAds.interstitialAd = rewardItem;

        Bundle bundle = new Bundle();
        bundle.putString(
                "RewardedAd",
                "onUserEarnedReward"
                          );

        RewardAds.analytics.logEvent(
                "Reward_UserEarnedReward",
                bundle
                             );

        callback.onRewardEarned();
    }

    public RewardEarnedListener(RewardAdCallback rewardCallback) {
        this.rewardCallback = rewardCallback;
    }
}
