/*
 * Drives RewardAds' load, backup and full-screen callbacks and counts what each reaches on an
 * AdFlags.DialogListener. RewardAds keeps the loaded ad and the earned reward in static fields
 * that survive between tests, and the earned reward decides whether closing an ad reports onCancel
 * or onDismiss, so both are cleared around each test. Failed loads arrive on idling the main
 * looper, while a RewardedAd built in the test captures the reward listener and full-screen
 * callback so the ending can be fired by hand.
 */
package app.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.billing.AdFlags;
import app.billing.PrefsHelper;

/** Rewarded ads: the HUD, the backup unit, and how the ending reaches the screen's listener. */
@RunWith(RobolectricTestRunner.class)
public class RewardAdsTest {
    private Activity activity;
    private final int[] heard = new int[3]; // onConfirm, onDismiss, onCancel
    private final AdFlags.DialogListener listener = new AdFlags.DialogListener() {
        @Override public void onConfirm() { heard[0]++; }

        @Override public void onDismiss() { heard[1]++; }

        @Override public void onCancel() { heard[2]++; }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A reward left from another test would turn the next dismissal into onCancel.
        RewardAds.rewardItem = null;
    }

    @After
    public void tearDown() {
        RewardAds.rewardItem = null;
        RewardAds.rewardedAd = null;
    }

    @Test
    public void failedLoadsRetryTheBackupUnitThenCarryOnWithTheHudGone() {
        RewardAds.loadRewardedAd(activity, listener);
        Dialog hud = ShadowDialog.getLatestDialog();
        assertTrue(hud.isShowing());

        shadowOf(Looper.getMainLooper()).idle(); // ad_r fails, ad_r_bf fails
        // Both failures together give one onConfirm, and the HUD has been dismissed by the time
        // the screen carries on.
        assertArrayEquals(new int[] {1, 0, 0}, heard);
        assertFalse(hud.isShowing());
    }

    @Test
    public void paidUserGetsNoRewardedAd() {
        PrefsHelper.setPurchased(activity, true);
        RewardAds.loadRewardedAd(activity, listener);
        shadowOf(Looper.getMainLooper()).idle();
        // A paid user gets no HUD and no listener call at all, unlike the interstitial path, which
        // calls onConfirm at once.
        assertNull(ShadowDialog.getLatestDialog());
        assertArrayEquals(new int[] {0, 0, 0}, heard);
    }

    private static final RewardItem COINS = new RewardItem() {
        @Override public int getAmount() { return 1; }

        @Override public String getType() { return "coins"; }
    };

    @Test
    public void anEarnedRewardReachesOnCancelAndADismissWithoutOneOnDismiss() {
        KProgressHUD hud = new KProgressHUD(activity).show();
        RewardAds.analytics = FirebaseAnalytics.getInstance(activity); // as loadRewardedAd sets it
        RewardFullScreenCallback callback = new RewardFullScreenCallback(listener, hud);
        callback.onAdDismissedFullScreenContent();
        // Closing with no reward earned reports onDismiss and dismisses the HUD passed in.
        assertArrayEquals(new int[] {0, 1, 0}, heard);
        assertFalse(hud.isShowing()); // the HUD goes with the ad
        hud = new KProgressHUD(activity).show();

        // A rewarded ad built here, as the ad service would hand one over to the backup load.
        final OnUserEarnedRewardListener[] earned = new OnUserEarnedRewardListener[1];
        final FullScreenContentCallback[] ending = new FullScreenContentCallback[1];
        // Overriding the callback setter and show captures what RewardLoadCallback installs, so
        // the test can earn and dismiss without any ad service.
        RewardedAd ad = new RewardedAd() {
            @Override public void setFullScreenContentCallback(FullScreenContentCallback callback) { ending[0] = callback; }

            @Override public void show(Activity shownOn, OnUserEarnedRewardListener rewardListener) { earned[0] = rewardListener; }
        };
        new RewardLoadCallback(listener, hud, activity).onAdLoaded(ad);
        // onAdLoaded stores the ad in RewardAds.rewardedAd and shows it, handing over the
        // earned-reward listener.
        assertSame(ad, RewardAds.rewardedAd);
        earned[0].onUserEarnedReward(COINS);
        assertFalse(hud.isShowing());
        ending[0].onAdDismissedFullScreenContent();
        // A dismissal after a reward reports onCancel rather than onDismiss and clears the stored
        // ad.
        assertArrayEquals(new int[] {0, 1, 1}, heard);
        assertNull(RewardAds.rewardedAd);

        // The next ad closed early is not rewarded by the earlier reward.
        callback.onAdDismissedFullScreenContent();
        // The reward is used up by that ending, so the older callback closing now reports
        // onDismiss again.
        assertArrayEquals(new int[] {0, 2, 1}, heard);

        // A backup ad closed early takes its HUD with it too.
        KProgressHUD backupHud = new KProgressHUD(activity).show();
        new RewardLoadCallback(listener, backupHud, activity).onAdLoaded(ad);
        ending[0].onAdDismissedFullScreenContent();
        assertFalse(backupHud.isShowing());
        // A backup ad closed before any reward also dismisses its own HUD and reports onDismiss,
        // taking the totals to {0, 3, 1}.
        assertArrayEquals(new int[] {0, 3, 1}, heard);
    }
}
