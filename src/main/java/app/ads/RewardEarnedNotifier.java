package app.ads;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * Same steps and order as RewardEarnedListener: store the item, log the event, then dismiss the
 * progress dialog.
 */
public final class RewardEarnedNotifier implements OnUserEarnedRewardListener {

    public final KProgressHUD rewardCallback;

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        KProgressHUD callback = rewardCallback;

        Log.d("RewardAd101", "The user earned the reward.");
        RewardAds.interstitialAd = rewardItem;

        Bundle bundle = new Bundle();
        bundle.putString("RewardedAd", "onUserEarnedReward");

        RewardAds.analytics.logEvent("Reward_UserEarnedReward", bundle);

        callback.dismiss();
    }

    public RewardEarnedNotifier(KProgressHUD rewardCallback) {
        this.rewardCallback = rewardCallback;
    }
}
