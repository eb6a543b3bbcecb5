/*
 * Receives the end of the PRDownloader job started by SetWallpaperClickListener. On success it
 * shows a toast, logs an event, asks WallpaperIntentHelper for an intent built from
 * Build.MANUFACTURER and WallpaperActivity.wallpaperFilePath, and starts it. On error it shows a
 * toast and logs a failure event.
 */
package app.wallpaper;

import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import app.ads.ToastHelper;
import com.Prisanex.Activity.WallpaperActivity;
import com.downloader.Error;
import com.downloader.OnDownloadListener;

import java.util.Objects;

public class WallpaperDownloadListener implements OnDownloadListener {
    public final WallpaperActivity activity;

    public WallpaperDownloadListener(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadComplete() {
        // Toast failures are printed, so the logging and the intent still run.
        try {
            ToastHelper.makeText(activity, "Complete Download", Toast.LENGTH_LONG, 1, false).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.analyticsBundle.putString("Wallpaper_download_success", "Wallpaper_download_success");
        activity.firebaseAnalytics.logEvent("Wallpaper_download_success", activity.analyticsBundle);
        Objects.requireNonNull(activity);
        // Building or starting the intent can throw, for example when no activity handles it; the
        // exception is printed and the callback still finishes.
        try {
            WallpaperIntentHelper intentHelper = new WallpaperIntentHelper(activity);
            Intent intent = intentHelper.buildIntent(Build.MANUFACTURER, WallpaperActivity.wallpaperFilePath);
            activity.startActivity(intent);
            Log.d("dk101", WallpaperActivity.wallpaperFilePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("path101", "complete");
    }

    @Override
    public void onError(Error error) {
        try {
            ToastHelper.makeText(activity, "Wallpaper not download", Toast.LENGTH_LONG, 1, false).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.analyticsBundle.putString("Wallpaper_download_error", "Wallpaper_download_error");
        activity.firebaseAnalytics.logEvent("Wallpaper_download_error", activity.analyticsBundle);
    }
}
