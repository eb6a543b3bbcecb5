/*
 * Shows one notification picked at random from a JSON list kept in shared preferences. onReceive
 * reads the string stored under "object" in "MySharedPref" and takes its "Notification" array into
 * the notifications field. It picks one entry and passes that entry's "title", "decreption" and
 * "image" values to showNotification. showNotification sets SplashActivity_New.splashDone to 0 and
 * builds a notification whose tap opens SplashActivity_New. It then starts an asynchronous Glide
 * load, and only the Glide callbacks post the notification: with the picture on success, as text
 * alone on failure.
 */
package bravetec.pro.mlskintools.Utils;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import bravetec.pro.mlskintools.Activity.SplashActivity_New;
import bravetec.pro.mlskintools.R;

@SuppressLint("WrongConstant")
public class AlarmNotificationReceiver extends BroadcastReceiver {

    public JSONArray notifications;
    public final void showNotification(Context context, String title, String description,String imageUrl) {

        SplashActivity_New.splashDone=0;
        Log.d("dk101","5");
        Intent resultIntent = new Intent(context, SplashActivity_New.class);
        // NEW_TASK lets the activity start from a receiver context, which has no task of its own;
        // CLEAR_TASK drops any activities already in that task so the splash screen starts alone.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_EXCLUDE_STOPPED_PACKAGES);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntentWithParentStack(resultIntent);
        // The request code comes from the clock cut to an int, so it usually differs per call and
        // each notification keeps its own PendingIntent instead of updating one left by an earlier
        // notification.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context,(int) System.currentTimeMillis(), resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder;
        // Posts under channel id "notify"; on API 26 and later that channel must already exist for
        // the notification to be shown.
        builder = new NotificationCompat.Builder(context, "notify");
        builder.setSmallIcon(R.drawable.appicon);
        builder.setContentTitle(title);
        builder.setContentText(description);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setContentIntent(resultPendingIntent);
        builder.setPriority(3);

        builder.setAutoCancel(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.setSmallIcon(R.drawable.ic_notif_bell);
            builder.setColor(context.getColor(R.color.gnt_gray));
        } else {
            builder.setSmallIcon(R.mipmap.ic_launcher);
        }
        Log.d("Noti_Click", "Intent"+resultPendingIntent);

        // Text style by default; onResourceReady swaps it for the picture style, so it remains
        // only when the load fails, and then the full description can be expanded.
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();

        bigTextStyle.bigText(description);
        builder.setStyle(bigTextStyle);


        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        Log.d("dk101","7");
        RequestManager requestManager = Glide.with(context.getApplicationContext());
        // loads the image as a bitmap and posts the notification once it is ready, or with its
        // text alone when the image cannot be had
        RequestBuilder<Bitmap> request = requestManager.asBitmap().load(imageUrl);
        request.into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(@Nullable Drawable drawable) {

            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // A null or unreachable imageUrl ends here, and the notification still goes out
                // with its text.
                notificationManager.notify(200, builder.build());
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> glideAnimation) {
                // The bitmap serves twice: as the large icon in the collapsed view and as the
                // picture in the expanded one, which replaces the big-text style.
                builder.setLargeIcon(resource);

                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                bigPictureStyle.bigPicture(resource);

                builder.setStyle(bigPictureStyle);
                Log.d("dk101","6");
                // With the image it is posted here, after the image has arrived as a bitmap.
                // The fixed id 200 makes each new notification replace the previous one.
                notificationManager.notify(200, builder.build());
            }
        });
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("--data--","1");



        SharedPreferences sp = context.getSharedPreferences("MySharedPref", 33554432);
        // A missing or malformed value makes the JSONObject constructor throw, and the catch below
        // ends the call without a notification.
        String notificationJson = sp.getString("object", "");
        int coinget = sp.getInt("coinget", 0);

        try {
            Log.d("--data--","2");
            JSONObject obj = new JSONObject(notificationJson);
            notifications = obj.getJSONArray("Notification");
            // The length check keeps nextInt away from a bound of 0, which it rejects; an empty
            // array posts nothing.
            if (notifications.length() != 0) {
                int min = 0;
                int max = (notifications.length()-1);
                Random random = new Random();
                // max - min + 1 equals the array length, so the index falls in 0..length-1; with
                // three entries nextInt(3) returns 0, 1 or 2.
                int index = random.nextInt(max - min + 1) + min;

                JSONObject jsonObject = notifications.getJSONObject(index);
                // getString throws if any of the three keys is absent from the chosen entry, so
                // one incomplete entry cancels that notification.
                showNotification(context, jsonObject.getString("title"), jsonObject.getString("decreption"), jsonObject.getString("image"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("101m",""+e);
            e.getMessage();
        }


    }
}
