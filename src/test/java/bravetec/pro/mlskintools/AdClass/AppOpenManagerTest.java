/*
 * Checks when AppOpenManager asks for an app-open ad and how the ad's callbacks move the static
 * fetch flag and shown count. setUp builds a manager on the test application and then starts an
 * activity, which the manager is expected to record as current, and sets the splash statics as if
 * the splash screen had finished. The first test switches on one blocking condition at a time
 * around a foreground and background round trip of the process lifecycle. The second test hands
 * built ads to AppOpenLoadCallback and fires their full-screen callbacks. tearDown resets the
 * statics because they outlive each test instance.
 */
package bravetec.pro.mlskintools.AdClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.AdManager;
import app.ads.AppOpenLoadCallback;
import app.ads.RewardAds;
import app.billing.PrefsHelper;
import bravetec.pro.mlskintools.Activity.SplashActivity_New;
import bravetec.pro.mlskintools.other.MyApp;

/** Job 9, app-open ads: when the manager asks for one and how its callbacks keep its state. */
@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {
    private AppOpenManager manager;
    private Activity activity;

    @Before
    public void setUp() {
        // The manager is created before the activity is set up, and the first test expects it to
        // hold that activity as currentActivity, so this order matters.
        manager = new AppOpenManager((MyApp) RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // As the splash leaves them once it has routed on.
        SplashActivity_New.splashDone = 1;
        SplashActivity_New.suppressAppOpenAd = false;
    }

    /**
     * Static fields keep their values across tests in the same class loader, so each test's
     * starting state is reset here.
     */
    @After
    public void tearDown() {
        SplashActivity_New.splashDone = 0;
        AppOpenManager.isFetchingAd = false;
        AppOpenManager.adShownCount = 0;
        AdManager.mInterstitialAd = null;
        RewardAds.rewardedAd = null;
    }

    /** Moves the process to the foreground and back; true when the manager asked for an app-open ad. */
    private boolean requestedOnProcessStart() {
        // loadCallback is cleared first, so a non-null value afterwards can only come from this
        // ON_START. ON_STOP moves the process back so the next call can start it again.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        manager.loadCallback = null;
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        return manager.loadCallback != null;
    }

    @Test
    public void asksForAnAdOnProcessStartOnlyWhenNothingHoldsItBack() {
        assertSame(activity, manager.currentActivity);
        assertTrue(requestedOnProcessStart());

        // Each blocking condition is set, checked and undone before the next one, so exactly one
        // holds back the request at a time. The rewarded ad is left set for tearDown to clear.
        PrefsHelper.setPurchased(activity, true);
        assertFalse(requestedOnProcessStart());
        PrefsHelper.setPurchased(activity, false);

        AppOpenManager.isFetchingAd = true;
        assertFalse(requestedOnProcessStart());
        AppOpenManager.isFetchingAd = false;

        // All methods do nothing, because only the presence of a loaded interstitial is expected
        // to hold back the app-open request.
        AdManager.mInterstitialAd = new InterstitialAd() {
            @Override public FullScreenContentCallback getFullScreenContentCallback() { return null; }

            @Override public void setFullScreenContentCallback(FullScreenContentCallback callback) { }

            @Override public void show(Activity activity) { }
        };
        assertFalse(requestedOnProcessStart());
        AdManager.mInterstitialAd = null;

        RewardAds.rewardedAd = new RewardedAd() {
            @Override public void setFullScreenContentCallback(FullScreenContentCallback callback) { }

            @Override public void show(Activity activity, OnUserEarnedRewardListener listener) { }
        };
        assertFalse(requestedOnProcessStart());
    }

    /** An app-open ad built here, as the ad service would hand one over. */
    static class BuiltAppOpenAd extends AppOpenAd {
        FullScreenContentCallback callback;
        Activity shownOn;

        @Override public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.callback = callback; }

        @Override public void show(Activity activity) { shownOn = activity; }
    }

    @Test
    public void callbacksKeepTheFetchFlagAndShownCountInStep() {
        BuiltAppOpenAd failing = new BuiltAppOpenAd();
        // onAdLoaded on a fresh callback is expected to show the ad on the manager's current
        // activity straight away.
        new AppOpenLoadCallback(manager).onAdLoaded(failing);
        assertSame(activity, failing.shownOn);
        // A failed show leaves the count at 0, keeps the ad in manager.appOpenAd and clears the
        // fetch flag.
        failing.callback.onAdFailedToShowFullScreenContent(new AdError(0, "internal", "test"));
        assertEquals(0, AppOpenManager.adShownCount);
        assertSame(failing, manager.appOpenAd);
        assertFalse(AppOpenManager.isFetchingAd);

        BuiltAppOpenAd ad = new BuiltAppOpenAd();
        new AppOpenLoadCallback(manager).onAdLoaded(ad);
        // While the ad is on screen the count is 1 and the fetch flag stays true, which the first
        // test shows is enough to block new requests. Dismissal resets both and drops the ad.
        ad.callback.onAdShowedFullScreenContent();
        assertEquals(1, AppOpenManager.adShownCount);
        assertTrue(AppOpenManager.isFetchingAd);
        ad.callback.onAdDismissedFullScreenContent();
        assertEquals(0, AppOpenManager.adShownCount);
        assertFalse(AppOpenManager.isFetchingAd);
        assertNull(manager.appOpenAd);
    }
}
