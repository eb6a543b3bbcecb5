package bravetec.pro.mlskintools.Utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import b.i.d.c0.b_2;

import com.google.firebase.messaging.FirebaseMessagingService;

import d.i.b.q;

import bravetec.pro.mlskintools.Activity.SplashActivity_New;
import bravetec.pro.mlskintools.R;

public class FirebaseMessageReceiver extends FirebaseMessagingService {
    private static final int REQUEST_CODE = 0;


    @Override
    public void d(b_2 remoteMessage) {
        // Messages where Z() is null are dropped without any notification.
        if (remoteMessage.Z() != null) {
            String title = remoteMessage.Z().a;
            String body = remoteMessage.Z().b_4;


            Intent intent = new Intent(this, SplashActivity_New.class);
            // The static flag is reset to 0 before the splash activity can be opened from this
            // message.
            SplashActivity_New.launchedFromNotification=0;
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The request code is always 0, and FLAG_ONE_SHOT lets the PendingIntent fire only
            // once.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, REQUEST_CODE,
                    intent, PendingIntent.FLAG_ONE_SHOT);



            q builder=new q(getApplicationContext(), "notification_channel");
            builder.v.icon = R.drawable.appicon;
            builder.f(16, true);
            builder.v.vibrate = new long[]{1000, 1000, 1000, 1000, 1000};
            builder.f(8, true);
            builder.g= pendingIntent;

            int currentApiVersion = Build.VERSION.SDK_INT;
            // The notification layout must contain views with the ids title and message.
            RemoteViews contentView = new RemoteViews(getApplicationContext().getPackageName(), R.layout.notification);
            contentView.setTextViewText(R.id.title, title);

            contentView.setTextViewText(R.id.message, body);


            builder.v.contentView = contentView;


            NotificationManager noti = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // From API 26 a notification needs an existing channel; this id must match
            // "notification_channel" given to the builder at 202.
            if (currentApiVersion >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel("notification_channel", "web_app", NotificationManager.IMPORTANCE_HIGH);
                noti.createNotificationChannel(mChannel);
            }

            // The fixed id 0 makes each incoming message replace the one shown before.
            noti.notify(0, builder.a());

        }
    }
    @Override
    public void f(String token) {
        Log.d("firebase1023", "New token received");
    }
}
