/*
 * Drives AdManager's interstitial, banner and native-ad paths under Robolectric, where the loads
 * fail, so each case walks the primary unit, then its backup unit, then the fallback the caller
 * sees. AdManager keeps the interstitial and native ad in static state, which tearDown clears so
 * one test's ad cannot steer the next. Load results arrive only when the main looper is idled, so
 * a test can check the loading dialog and its listener both before and after the failure chain.
 * The console helper sets remote-config defaults that turn on the request cap for one ad kind.
 */
package app.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Map;

import app.billing.PrefsHelper;
import app.net.NetworkUtils;
import bravetec.pro.mlskintools.Activity.Instruction1Activity;
import bravetec.pro.mlskintools.Activity.Instruction2Activity;
import testing.StandIn;

/** The ad logic of AdManager and its callbacks, with every load failing as the stand-in does. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private Activity activity;
    /**
     * JUnit builds a new instance for each test, so these counters start at zero every time and
     * the assertions can compare exact totals.
     */
    private final int[] heard = new int[2]; // onConfirm, onDismiss
    private final NetworkUtils.DialogListener listener = new NetworkUtils.DialogListener() {
        @Override public void onConfirm() { heard[0]++; }

        @Override public void onDismiss() { heard[1]++; }
    };

    @Before
    public void setUp() throws Exception {
        StandIn.fetch();
        // setup() takes the plain Activity through its lifecycle so it can host dialogs and own
        // the shared preferences that the ad code reads and writes.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // These statics outlive a test; a held native ad left behind would make showNativeExitAd
        // show it at once instead of requesting one.
        AdManager.mInterstitialAd = null;
        AdManager.setNativeAd(null);
    }

    /**
     * With a limit of 0 the tests show a stored count of 0 still passes and a count of 1 is
     * refused, so a count equal to the limit is allowed.
     */
    private static void console(String limitKey) { // the cap switch on, its limit at 0
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("int_bnr_limit_onoff", 1, limitKey, 0));
    }

    private static void idle() {
        // Runs every task queued on the main looper, which is where the failed loads report and
        // where each one starts its backup request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String unit(String key) {
        return FirebaseRemoteConfig.getInstance().getString(key);
    }

    /**
     * The skin_name extra is set here so the navigation test can check that it reaches
     * Instruction2Activity.
     */
    private static Instruction1Activity instructionScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Instruction1Activity.class)
                .putExtra("skin_name", "Alucard Skin");
        return Robolectric.buildActivity(Instruction1Activity.class, intent).setup().get();
    }

    @Test
    public void nextButtonWithTheInterstitialDueReachesTheNextScreenAfterBothUnitsFail() {
        // The fifth click (all_btn_clk is 5) shows the interstitial.
        activity.getSharedPreferences("MySharedPref", 0).edit().putInt("no_of_click", 4).commit();
        // lastClickTime is static, so it is zeroed so that a click from an earlier test cannot
        // affect this one.
        Instruction1Activity.lastClickTime = 0;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        Instruction1Activity screen = instructionScreen();

        screen.nextButton.performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog is up and no activity has started yet, proving navigation waits for
        // the ad request to end.
        assertTrue(loading instanceof ProgressDialog && loading.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        idle(); // ad_i fails, ad_i_bf is requested and fails too
        // Unlike peekNextStartedActivity, this call removes the intent it returns.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Instruction2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("Alucard Skin", next.getStringExtra("skin_name"));
        // The failure path has to dismiss the loading dialog itself, since no ad was shown to
        // replace it.
        assertFalse(loading.isShowing());
    }

    @Test
    public void startInterstitialFailureChainEndsInOnConfirmWithTheDialogGone() {
        // As the screens do, onConfirm opens the next screen and finishes this one.
        AdManager.showInterstitial(activity, new NetworkUtils.DialogListener() {
            @Override public void onConfirm() { heard[0]++; activity.finish(); }

            @Override public void onDismiss() { }
        }, 1);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        idle(); // ad_start_int fails with the dialog still up, then ad_start_int_bf fails
        // Two failed loads produce exactly one onConfirm, so only the end of the chain reports to
        // the listener.
        assertEquals(1, heard[0]);
        assertTrue(activity.isFinishing());
        assertFalse(loading.isShowing());
    }

    @Test
    public void interstitialGoesOnWithoutARequestWhenPaidOrPastTheCap() {
        // A paid user skips the request for both values of the last argument: onConfirm fires at
        // once and, as the null latest dialog shows, no loading dialog is ever created.
        PrefsHelper.setPurchased(activity, true);
        AdManager.showInterstitial(activity, listener, 0);
        AdManager.showInterstitial(activity, listener, 1);
        assertEquals(2, heard[0]);
        assertNull(ShadowDialog.getLatestDialog());

        PrefsHelper.setPurchased(activity, false);
        console("int_request_limit");
        AdManager.showInterstitial(activity, listener, 0); // count 0 is within the cap: counted and requested
        // The count is kept in shared preferences under InterstitialCount and rises from 0 to 1
        // only because this call was let through.
        assertEquals(1, PrefsHelper.getIntPref(activity, "InterstitialCount"));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Still 2: this request is pending until the looper is idled, so its listener has not been
        // called yet.
        assertEquals(2, heard[0]);

        AdManager.showInterstitial(activity, listener, 1); // count 1 is past it
        assertEquals(3, heard[0]);
        // The latest dialog is still the earlier one, so the refused call showed no new dialog and
        // did not touch the stored count.
        assertSame(loading, ShadowDialog.getLatestDialog());
        assertEquals(1, PrefsHelper.getIntPref(activity, "InterstitialCount"));
    }

    /** An interstitial built here, as the ad service would hand one over. */
    static class BuiltInterstitial extends InterstitialAd {
        /**
         * Holds whatever AdManager installed through setFullScreenContentCallback, so the test can
         * fire its dismiss and failure events by hand.
         */
        FullScreenContentCallback callback;
        /**
         * Stays null until show is called, which lets the test tell whether the load callback
         * actually showed the ad.
         */
        Activity shownOn;

        @Override public FullScreenContentCallback getFullScreenContentCallback() { return callback; }

        @Override public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.callback = callback; }

        @Override public void show(Activity activity) { shownOn = activity; }
    }

    @Test
    public void loadedInterstitialsAreHeldAndShownThenClearedWhenTheyEnd() {
        ProgressDialog loading = ProgressDialog.show(activity, "Ads Loading", "Please wait...", true);
        BuiltInterstitial ad = new BuiltInterstitial();
        // onAdLoaded is expected to store the ad in AdManager.mInterstitialAd, show it on the
        // given activity and dismiss the loading dialog.
        new BfAdLoadCallback(loading, activity, listener).onAdLoaded(ad);
        assertSame(ad, AdManager.mInterstitialAd);
        assertSame(activity, ad.shownOn);
        assertFalse(loading.isShowing());
        // Dismissal clears the held ad and reaches onDismiss, giving heard the value {0, 1}.
        ad.callback.onAdDismissedFullScreenContent();
        assertNull(AdManager.mInterstitialAd);
        assertEquals(1, heard[1]);

        BuiltInterstitial startAd = new BuiltInterstitial();
        // A null dialog is passed here, so the start callback must load and show without one.
        new StartBfAdLoadCallback(null, activity, listener).onAdLoaded(startAd);
        assertSame(startAd, AdManager.mInterstitialAd);
        // A failure to show clears the held ad too, but reports onConfirm, not onDismiss, so heard
        // becomes {1, 1}.
        startAd.callback.onAdFailedToShowFullScreenContent(new AdError(0, "internal", "test"));
        assertNull(AdManager.mInterstitialAd);
        assertEquals(1, heard[0]);

        AdManager.mInterstitialAd = ad;
        // The callbacks built directly around their load callbacks clear the static ad as well;
        // the dismissal adds one onDismiss and the later show failure one onConfirm, giving {2,
        // 2}.
        new InterstitialCallback(new AdManager.InterstitialLoadCallback(listener, "ad_i")).onAdDismissedFullScreenContent();
        assertNull(AdManager.mInterstitialAd);
        AdManager.mInterstitialAd = ad;
        new StartInterstitialCallback(new AdManager.StartInterstitialLoadCallback(listener, "ad_start_int"))
                .onAdFailedToShowFullScreenContent(new AdError(0, "internal", "test"));
        assertNull(AdManager.mInterstitialAd);
        assertArrayEquals(new int[] {2, 2}, heard);
    }

    @Test
    public void screenBannerFallsBackToTheBackupUnitThenHidesBothLayouts() {
        Instruction1Activity screen = instructionScreen(); // its banner fails, then the backup fails
        // Both AdViews stay in the layout after failing: the primary unit is first and the backup
        // second, and each is matched against the unit id held in remote config.
        assertEquals(2, screen.adViewLayout.getChildCount());
        assertEquals(unit("ad_b"), ((AdView) screen.adViewLayout.getChildAt(0)).getAdUnitId());
        assertEquals(unit("ad_b_bf"), ((AdView) screen.adViewLayout.getChildAt(1)).getAdUnitId());
        assertEquals(View.GONE, screen.adViewLayout.getVisibility());
        assertEquals(View.GONE, screen.adViewContainer.getVisibility());
    }

    @Test
    public void bannerIsNotRequestedWhenPaidOrPastTheCap() {
        RelativeLayout container = new RelativeLayout(activity);
        RelativeLayout adView = new RelativeLayout(activity);
        PrefsHelper.setPurchased(activity, true);
        AdManager.showBanner(activity, container, adView, 0);
        // For a paid user only the inner ad layout is hidden and the outer container stays
        // visible.
        assertEquals(View.GONE, adView.getVisibility());
        assertEquals(View.VISIBLE, container.getVisibility());

        PrefsHelper.setPurchased(activity, false);
        console("banner_request_limit");
        // This raises BannerCount from 0 to 1, above the limit of 0, so the next call hides the
        // container and adds no AdView at all.
        PrefsHelper.incrementPref(activity, "BannerCount");
        AdManager.showBanner(activity, container, adView, 0);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void nativeAdsFallBackOnceThenHideTheTemplate() {
        TemplateView template = new TemplateView(activity);
        AdManager.showNativeAd(activity, template, "HomeScreen");
        // The template stays visible while the request is pending and is hidden only after both
        // units have failed.
        assertEquals(View.VISIBLE, template.getVisibility());
        idle(); // ad_n fails, ad_n_bf fails
        assertEquals(View.GONE, template.getVisibility());

        // The exit ad: nothing preloaded asks the backup unit; a preloaded ad shows at once.
        TemplateView exit = new TemplateView(activity);
        // With no native ad held, the exit ad goes to the backup unit and the template is hidden
        // once that fails.
        AdManager.showNativeExitAd(activity, exit, "exit");
        idle();
        assertEquals(View.GONE, exit.getVisibility());

        // This NativeAd has no overrides; it serves only as an object to compare with assertSame.
        NativeAd preloaded = new NativeAd() {
        };
        AdManager.setNativeAd(preloaded);
        AdManager.preloadNativeExitAd(activity);
        idle(); // a failed preload keeps the ad already held
        assertSame(preloaded, AdManager.getNativeAd());
        // The held ad is shown without idling the looper, so no request is involved.
        AdManager.showNativeExitAd(activity, exit, "exit");
        assertEquals(View.VISIBLE, exit.getVisibility());
    }

    @Test
    public void nativeAdIsNotRequestedWhenPaidOrPastTheCap() {
        TemplateView template = new TemplateView(activity);
        PrefsHelper.setPurchased(activity, true);
        AdManager.showNativeAd(activity, template, "HomeScreen");
        assertEquals(View.GONE, template.getVisibility());

        PrefsHelper.setPurchased(activity, false);
        console("native_request_limit");
        TemplateView first = new TemplateView(activity);
        // The first call raises NativeCount from 0 to 1 and leaves the template visible while its
        // request is pending.
        AdManager.showNativeAd(activity, first, "HomeScreen"); // counted and requested
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(1, PrefsHelper.getIntPref(activity, "NativeCount"));
        TemplateView second = new TemplateView(activity);
        AdManager.showNativeAd(activity, second, "HomeScreen"); // past the cap: hidden, not counted
        assertEquals(View.GONE, second.getVisibility());
        // The count is still 1, so a refused call is not counted.
        assertEquals(1, PrefsHelper.getIntPref(activity, "NativeCount"));
    }
}
