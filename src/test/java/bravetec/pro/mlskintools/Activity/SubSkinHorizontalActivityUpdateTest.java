/*
 * Checks how the home activity reacts to remote config values. The app_update values 1, 2 and 3
 * lead to an optional update dialog, a required update dialog and a store dialog, and each one
 * sends the user to the Play Store listing. The notification_time value decides whether a
 * repeating daily alarm is set. Each test writes config defaults with set and then builds a fresh
 * activity through home, which puts a FakeAppUpdateManager in place before onCreate so the update
 * check sees an update. Dialogs are found by their message text among those Robolectric recorded,
 * and snackbars by walking the view tree.
 */
package bravetec.pro.mlskintools.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.Map;

import bravetec.pro.mlskintools.R;
import bravetec.pro.mlskintools.Utils.AlarmNotificationReceiver;
import testing.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SubSkinHorizontalActivityUpdateTest {
    /**
     * One fake serves every activity a test builds, so its update state carries over between the
     * two home() calls in a test.
     */
    private final FakeAppUpdateManager updates = new FakeAppUpdateManager(RuntimeEnvironment.getApplication());
    private ActivityController<SubSkinHorizontalActivity> controller;

    @Before
    public void console() throws Exception {
        StandIn.fetch();
        // Marks an update as available, with version code 2, before each test so the activity's
        // update check has something to offer.
        updates.setUpdateAvailable(2);
    }

    /** A value the stand-in console leaves to the app's defaults. */
    private static void set(String key, String value) {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of(key, value));
    }

    /** The home screen with the fake update manager handed in before onCreate. */
    private SubSkinHorizontalActivity home() {
        controller = Robolectric.buildActivity(SubSkinHorizontalActivity.class);
        // Set on the controller's instance before setup() drives onCreate, onStart and onResume,
        // so the activity's update check already sees the fake.
        controller.get().appUpdateManager = updates;
        SubSkinHorizontalActivity home = controller.setup().get();
        // The condition is always false, so this call is used only for its waiting: work queued
        // during creation gets time to run before any dialog is inspected.
        StandIn.idleUntil(() -> false, 100);
        return home;
    }

    /**
     * Returns the first recorded dialog that is still showing and whose standard message view
     * holds exactly this text, or null so that assertNotNull reports a missing dialog. Dialogs
     * with custom layouts and no message view are passed over.
     */
    private static Dialog dialogSaying(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(android.R.id.message);
            if (dialog.isShowing() && text != null && text.getText().toString().equals(message)) return dialog;
        }
        return null;
    }

    /**
     * Depth-first search that returns the view itself when it is a TextView with exactly this
     * text, and otherwise the first match among its children in order. A leaf that is not a
     * ViewGroup fails the loop condition at once and returns null.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void appUpdateOneOffersTheUpdateThenTheInstallSnackbar() {
        set("app_update", "1");
        SubSkinHorizontalActivity home = home();
        AlertDialog offer = (AlertDialog) dialogSaying("Check out the latest version available on play store!");
        assertNotNull(offer);
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click before the started activity is read. The expected data
        // is the store listing URI for this package.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://play.google.com/store/apps/details?id=bravetec.pro.mlskintools",
                shadowOf(home).getNextStartedActivity().getDataString());

        // The flexible download runs; status 2 is shown as a toast, status 11 offers the install.
        updates.startUpdateFlowForResult(updates.getAppUpdateInfo().getResult(), AppUpdateType.FLEXIBLE, home, 1);
        updates.userAcceptsUpdate();
        updates.downloadStarts();
        assertEquals("InstallStateUpdatedListener: state: 2", ShadowToast.getTextOfLatestToast());
        updates.downloadCompletes();
        // Runs the clock too, so the first snackbar is animated out and the second shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Both install listeners offer it (the library notifies them in no fixed order); one stays.
        assertNotNull(withText(home.getWindow().getDecorView(), "New app is ready!"));
    }

    @Test
    public void appUpdateTwoAsksForTheUpdateAndThreeShowsTheStoreDialog() {
        set("app_update", "2");
        SubSkinHorizontalActivity home = home();
        AlertDialog required = (AlertDialog) dialogSaying("Please, update application to continue.");
        assertNotNull(required);
        required.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the end of the URI is checked here, so its scheme and host are left open.
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().endsWith("details?id=bravetec.pro.mlskintools"));

        set("app_update", "3");
        home = home();
        // The store dialog uses a custom layout with an R.id.update button rather than a message
        // view, so it is taken as the latest dialog instead of being found through dialogSaying.
        Dialog store = ShadowDialog.getLatestDialog();
        assertTrue(store.isShowing());
        // There is no idle step here, so the click is expected to start the store activity at
        // once.
        store.findViewById(R.id.update).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=bravetec.pro.mlskintools",
                shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void dailyNotificationIsScheduledOnlyForATimeAhead() {
        // Shadow of the application-wide alarm manager, shared by both activities this test
        // builds.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        set("notification_per_day", "2");
        set("notification_time", "00:00:00");
        SubSkinHorizontalActivity home = home();
        // Midnight today has already passed when the test runs, so no alarm is expected. The
        // channel and the stored copy of json_notification are still expected.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertNotNull(home.getSystemService(NotificationManager.class).getNotificationChannel("notify"));
        assertEquals(FirebaseRemoteConfig.getInstance().getString("json_notification"),
                home.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).getString("object", null));

        set("notification_time", "23:59:59");
        home();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // Two days in milliseconds: 2 × 86,400,000 = 172,800,000. This matches
        // notification_per_day 2.
        assertEquals(2 * 24 * 60 * 60 * 1000L, alarm.interval);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        // The trigger is today at 23:59:59, which is 86,399 seconds into the day.
        assertEquals(23 * 3600 + 59 * 60 + 59, at.get(Calendar.HOUR_OF_DAY) * 3600 + at.get(Calendar.MINUTE) * 60 + at.get(Calendar.SECOND));
        assertEquals(AlarmNotificationReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // getNextScheduledAlarm removes the alarm it returns, so an empty list here shows that
        // exactly one alarm was set.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
