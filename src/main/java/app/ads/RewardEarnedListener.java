/*
 * Reacts when a rewarded ad grants its reward. It relies on static RewardAds state for both the
 * stored item and the analytics instance, so RewardAds.analytics must be set before a reward
 * arrives.
 */
package app.ads;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * Stores the item it receives in RewardAds.rewardItem and logs "Reward_UserEarnedReward". The
 * progress dialog is dismissed last.
 */
public final class RewardEarnedListener implements OnUserEarnedRewardListener {

    /**
     * The progress HUD, closed once the reward has been handled.
     */
    public final KProgressHUD dialog;

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        Log.d("RewardAd101", "The user earned the reward.");
        // Only the latest reward is kept, because each call overwrites the previous item.
        RewardAds.rewardItem = rewardItem;

        Bundle bundle = new Bundle();
        // The bundle key and value differ from the event name logged below.
        bundle.putString(
                "RewardedAd",
                "onUserEarnedReward"
                          );

        RewardAds.analytics.logEvent(
                "Reward_UserEarnedReward",
                bundle
                             );

        dialog.dismiss();
    }

    public RewardEarnedListener(KProgressHUD dialog) {
        this.dialog = dialog;
    }
}
