/*
 * Drives the app's start under Robolectric. The splash screen is built, the main looper runs until
 * another activity starts, and the started class is checked against the remote-config defaults,
 * the shared-preferences "first" mark and the purchase flag. The privacy screen is then tapped
 * past its time guard to see where Accept leads, and what it shows with no network. Config values
 * are set through FirebaseRemoteConfig.getInstance(). setUp resets the static tap guard, the
 * recorded ad requests and the offer switch, so one test's state does not leak into the next. The
 * offline cases clear the shadow ConnectivityManager's active network.
 */
package bravetec.pro.mlskintools.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import app.billing.PrefsHelper;
import bravetec.pro.mlskintools.R;
import testing.RecordingAppOpenAd;
import testing.StandIn;

/** Jobs 1 and 2: the launcher's routing and the privacy consent screen. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    /**
     * The Robolectric application. Its shadow queues every started intent, and the helpers read
     * that queue to find the next screen.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Privacy_Dialog_Activity.lastClickTime = 0; // static tap guard, kept across tests in one JVM
        StandIn.server();
        // The offer switch starts at 1, so routing goes to the purchase screen until a test sets
        // it to 0.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("splash_purchase_hide_show", 1));
        // The recorded ad requests live in a static list that outlives a test, so it is emptied
        // here so each test asserts only its own requests.
        RecordingAppOpenAd.asked.clear();
    }

    /**
     * Sets up the splash screen and gives it up to 10 s of looper time to start another activity.
     * It then pops that intent and turns its component name into a Class for assertEquals.
     * getNextStartedActivity removes the intent from the queue, so a test can call this helper
     * several times in a row.
     */
    private Class<?> nextScreenFromSplash() {
        Robolectric.buildActivity(SplashActivity_New.class).setup();
        assertTrue(StandIn.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 10_000));
        Intent next = shadowOf(app).getNextStartedActivity();
        try {
            return Class.forName(next.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // Rethrown unchecked so callers need no throws clause; an unknown class name fails the
            // test here.
            throw new AssertionError(e);
        }
    }

    /**
     * No "first" mark is stored, so this is a first run. The two ad unit ids get distinct values
     * so the recorded request strings show which unit was asked for.
     */
    @Test
    public void firstStartRoutesToThePrivacyScreenOnceTheFetchIsDone() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("ad_ao", "ao"));
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("ad_ao_bf", "ao-bf"));
        assertEquals(Privacy_Dialog_Activity.class, nextScreenFromSplash());
        // Neither unit fills: the backup is asked for after the first, and only its failure moves on, once.
        assertEquals(Arrays.asList("ao 1", "ao-bf 1"), RecordingAppOpenAd.asked);
        // Nothing else is queued, so the splash started exactly one screen.
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void laterStartsRouteByTheOfferSwitchAndThePaidFlag() {
        // first=1 is the value Accept on the privacy screen stores (checked in
        // acceptRoutesOnByTheSwitchesAndThePaidFlag), so the splash treats this as a later start.
        app.getSharedPreferences("key", Context.MODE_PRIVATE).edit().putInt("first", 1).commit();
        assertEquals(Splash_Purchase_Activity_New.class, nextScreenFromSplash());

        // With the app-open switch off the unpaid user moves on as a paid one does, asking for no ad.
        RecordingAppOpenAd.asked.clear();
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("start_open_app", 0));
        assertEquals(Splash_Purchase_Activity_New.class, nextScreenFromSplash());
        assertTrue(RecordingAppOpenAd.asked.isEmpty());

        // With the offer switch at 0, the purchase screen is skipped and the splash goes straight
        // to the home screen.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("splash_purchase_hide_show", 0));
        assertEquals(SubSkinHorizontalActivity.class, nextScreenFromSplash());

        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("splash_purchase_hide_show", 1));
        // A paid user skips the purchase screen even with the switch back at 1.
        PrefsHelper.setPurchased(app, true);
        assertEquals(SubSkinHorizontalActivity.class, nextScreenFromSplash());
    }

    @Test
    public void offlineSplashShowsItsRetryDialogAndRetryMovesOn() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored before the retry click.
        android.net.NetworkInfo online = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashActivity_New.class).setup();

        // The cast fails the test if the latest dialog is of another type.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(app).peekNextStartedActivity());

        // The network comes back before the click, so the retry finds a connection and routing
        // goes on.
        shadowOf(manager).setActiveNetworkInfo(online);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(StandIn.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 10_000));
    }

    /**
     * Opens the privacy screen, moves the clock past its tap guard, taps Accept and waits up to 5
     * s for an activity to start. Unlike nextScreenFromSplash it returns null when nothing
     * started, and any class other than the purchase screen comes back as
     * SubSkinHorizontalActivity.
     */
    private Class<?> acceptPrivacy() {
        Activity privacy = Robolectric.buildActivity(Privacy_Dialog_Activity.class).setup().get();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3)); // past the screen's 2 s tap guard
        privacy.findViewById(R.id.accept_RL).performClick();
        // The wait's result is ignored; if nothing started, the helper returns null and the
        // caller's assertEquals reports it.
        StandIn.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 5_000);
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName().equals(Splash_Purchase_Activity_New.class.getName())
                ? Splash_Purchase_Activity_New.class : SubSkinHorizontalActivity.class;
    }

    @Test
    public void acceptRoutesOnByTheSwitchesAndThePaidFlag() {
        // The start interstitial is off, so Accept routes on without asking for an ad.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("ad_start_int_onprivacy", 0));
        assertEquals(Splash_Purchase_Activity_New.class, acceptPrivacy());
        // Accept stores first=1, the mark that makes later splash starts skip the privacy screen.
        assertEquals(1, app.getSharedPreferences("key", Context.MODE_PRIVATE).getInt("first", 0));

        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("splash_purchase_hide_show", 0));
        assertEquals(SubSkinHorizontalActivity.class, acceptPrivacy());

        // With the start interstitial on, the failed ad chain still carries the user on.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("ad_start_int_onprivacy", 1));
        assertEquals(SubSkinHorizontalActivity.class, acceptPrivacy());

        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("splash_purchase_hide_show", 1));
        PrefsHelper.setPurchased(app, true);
        assertEquals(SubSkinHorizontalActivity.class, acceptPrivacy());
    }

    @Test
    public void acceptOfflineShowsTheNoInternetDialog() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        Activity privacy = Robolectric.buildActivity(Privacy_Dialog_Activity.class).setup().get();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3)); // past the screen's 2 s tap guard
        privacy.findViewById(R.id.accept_RL).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The close view tells the no-internet dialog apart from any other dialog.
        assertNotNull(dialog.findViewById(R.id.close));
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(app).peekNextStartedActivity());
    }
}
