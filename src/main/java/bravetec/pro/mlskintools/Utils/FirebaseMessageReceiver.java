/*
 * Turns each incoming Firebase message that has a notification payload into a notification drawn
 * with the R.layout.notification view, whose tap opens SplashActivity_New after setting its static
 * splashDone to 0. onMessageReceived creates the channel on API 26 and later on every call before
 * posting, and onNewToken only writes a log line.
 */
package bravetec.pro.mlskintools.Utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import bravetec.pro.mlskintools.Activity.SplashActivity_New;
import bravetec.pro.mlskintools.R;

public class FirebaseMessageReceiver extends FirebaseMessagingService {
    private static final int REQUEST_CODE = 0;


    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        // Messages where getNotification() is null are dropped without any notification.
        if (remoteMessage.getNotification() != null) {
            String title = remoteMessage.getNotification().getTitle();
            String body = remoteMessage.getNotification().getBody();


            Intent intent = new Intent(this, SplashActivity_New.class);
            SplashActivity_New.splashDone=0;
            // If SplashActivity_New is already in the task, the activities above it are closed and
            // that instance receives the intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The request code is always 0, and FLAG_ONE_SHOT lets the PendingIntent fire only
            // once. FLAG_IMMUTABLE is required when targeting Android 12 or later.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, REQUEST_CODE,
                    intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);



            NotificationCompat.Builder builder=new NotificationCompat.Builder(getApplicationContext(), "notification_channel");
            builder.setSmallIcon(R.drawable.appicon);
            builder.setAutoCancel(true);
            // The array alternates waiting and vibrating times in milliseconds; on API 26 and
            // later the channel's settings decide vibration instead.
            builder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
            // Limits sound and vibration to the first posting when a notification with the same id
            // is updated.
            builder.setOnlyAlertOnce(true);
            builder.setContentIntent(pendingIntent);

            RemoteViews contentView = new RemoteViews(getApplicationContext().getPackageName(), R.layout.notification);
            contentView.setTextViewText(R.id.title, title);

            contentView.setTextViewText(R.id.message, body);


            builder.setContent(contentView);


            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // From API 26 a notification needs an existing channel; this id must match
            // "notification_channel" given to the builder above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("notification_channel", "web_app", NotificationManager.IMPORTANCE_HIGH);
                // Repeating this for an id that already exists does not fail, which lets it run on
                // every message.
                notificationManager.createNotificationChannel(channel);
            }

            // The fixed id 0 makes each new message replace the notification left by the previous
            // one.
            notificationManager.notify(0, builder.build());

        }
    }
    @Override
    public void onNewToken(@NonNull String token) {
        Log.d("firebase1023", "New token received");
    }
}
