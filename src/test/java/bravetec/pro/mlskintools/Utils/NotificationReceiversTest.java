/*
 * Drives AlarmNotificationReceiver with JSON stored under "object" in MySharedPref, and
 * FirebaseMessageReceiver with built RemoteMessages, then reads what the shadow
 * NotificationManager holds. Good stored JSON yields notification id 200 on channel "notify" with
 * a title, text and big picture, and tapping it opens SplashActivity_New. Empty, truncated or
 * incomplete JSON posts nothing. A push that carries a notification payload is drawn in a custom
 * layout on "notification_channel", while a data-only message posts nothing.
 */
package bravetec.pro.mlskintools.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bravetec.pro.mlskintools.Activity.SplashActivity_New;
import bravetec.pro.mlskintools.R;
import testing.StandIn;

/** Jobs 15 (the receiver's part) and 16: the daily notification from json_notification, and push messages. */
@RunWith(RobolectricTestRunner.class)
public class NotificationReceiversTest {
    private Application app;
    private NotificationManager manager;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        StandIn.fetch();
    }

    private void receiveAlarmWithStored(String json) {
        // commit() writes the value before returning, so the receiver reads it when onReceive runs
        // on the next line.
        app.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit().putString("object", json).commit();
        // Called directly with an empty intent, so the outcome depends only on the stored JSON.
        new AlarmNotificationReceiver().onReceive(app, new Intent());
    }

    @Test
    public void alarmPostsTheStoredNotificationWithItsImage() {
        SplashActivity_New.splashDone = 1;
        receiveAlarmWithStored(FirebaseRemoteConfig.getInstance().getString("json_notification"));
        // The notification is posted later than onReceive returns, so the test waits, with a limit
        // of 10_000, for id 200 to appear.
        assertTrue(StandIn.idleUntil(() -> shadowOf(manager).getNotification(200) != null, 10_000));

        Notification notification = shadowOf(manager).getNotification(200);
        assertEquals("notify", notification.getChannelId());
        assertEquals("New skins today", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Fresh skins were added, open the app to try them.", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Bitmap picture = notification.extras.getParcelable(Notification.EXTRA_PICTURE);
        assertEquals(8, picture.getWidth());
        // The receiver is expected to set splashDone, which was 1 above, back to 0.
        assertEquals(0, SplashActivity_New.splashDone);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity_New.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void emptyOrBadStoredJsonShowsNothing() {
        // Four bad inputs in turn: an empty string, truncated JSON, an empty array, and an entry
        // with no description. One wait after all of them covers any late post.
        receiveAlarmWithStored("");
        receiveAlarmWithStored("{\"Notification\":");
        receiveAlarmWithStored("{\"Notification\":[]}");
        receiveAlarmWithStored("{\"Notification\":[{\"title\":\"no description\",\"image\":\"x\"}]}");
        StandIn.idleUntil(() -> false, 500);
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void pushMessageIsShownInTheNotificationLayout() {
        FirebaseMessageReceiver service = Robolectric.buildService(FirebaseMessageReceiver.class).create().get();
        // FCM hands a notification message over as data keys under "gcm.n."
        service.onMessageReceived(new RemoteMessage.Builder("x@fcm").addData("gcm.n.e", "1")
                .addData("gcm.n.title", "Season skins").addData("gcm.n.body", "Twelve new skins are up").build());
        // a data-only message posts nothing
        service.onMessageReceived(new RemoteMessage.Builder("x@fcm").addData("title", "data only").build());

        // Only one notification exists, so the data-only message added none.
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("notification_channel", notification.getChannelId());
        assertNotNull(manager.getNotificationChannel("notification_channel"));
        // contentView is a RemoteViews object, and applying it in the app context inflates real
        // views whose text can be read.
        View content = notification.contentView.apply(app, null);
        assertEquals("Season skins", ((TextView) content.findViewById(R.id.title)).getText().toString());
        assertEquals("Twelve new skins are up", ((TextView) content.findViewById(R.id.message)).getText().toString());
        assertEquals(SplashActivity_New.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
