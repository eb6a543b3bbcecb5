/*
 * Handles the set-wallpaper button of WallpaperActivity. After logging the click, it drops presses
 * that come within two seconds of the last accepted one. Otherwise it sets the activity's
 * wallpaperBitmap directly through its wallpaperManager. On the one manufacturer the code checks
 * for, it instead downloads imageUrl with PRDownloader and leaves the rest to
 * WallpaperDownloadListener.
 */
package app.wallpaper;

import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import app.ads.ToastHelper;
import com.Prisanex.Activity.WallpaperActivity;
import com.downloader.PRDownloader;
import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;

import java.io.IOException;

public final class SetWallpaperClickListener implements View.OnClickListener {
    public final WallpaperActivity activity;

    public SetWallpaperClickListener(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.analyticsBundle.putString("Wallpaper_Set_btn_click", "Wallpaper_Set_btn_click");
        activity.firebaseAnalytics.logEvent("Wallpaper_Set_btn_click", activity.analyticsBundle);
        // lastSetTime is static, so the two-second window spans all WallpaperActivity instances;
        // with the last accepted press at 10,000 ms, a press at 11,500 ms is ignored and one at
        // 12,000 ms goes through.
        if (SystemClock.elapsedRealtime() - WallpaperActivity.lastSetTime >= 2000) {
            // Stamped before the work starts, so a failed attempt also opens a new window.
            WallpaperActivity.lastSetTime = SystemClock.elapsedRealtime();
            // An exact, case-sensitive match on Build.MANUFACTURER chooses the branch.
            if (!Build.MANUFACTURER.equals("Xiaomi")) {
                activity.analyticsBundle.putString("Wallpaper_set","Wallpaper_download_error");
                activity.firebaseAnalytics.logEvent("Wallpaper_download_error",activity.analyticsBundle);
                Toast.makeText(activity, "Setting Wallpaper, please wait...", Toast.LENGTH_SHORT).show();
                try {
                    // An IOException is printed and told to the user.
                    activity.wallpaperManager.setBitmap(activity.wallpaperBitmap);
                    activity.analyticsBundle.putString("Wallpaper_set_success","Wallpaper_set_success");
                    activity.firebaseAnalytics.logEvent("Wallpaper_set_success",activity.analyticsBundle);
                    ToastHelper.makeText(activity, "Wallpaper Set", Toast.LENGTH_LONG, 1, false).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastHelper.makeText(activity, "Wallpaper not set", Toast.LENGTH_LONG, 0, false).show();
                }
            } else {
                // on Xiaomi the image is downloaded first and then handed over by an intent
                String imageUrl = activity.imageUrl;
                String directory = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();

                // The file name is fixed, so each download goes to the same name in the app's own
                // downloads folder.
                DownloadRequestBuilder requestBuilder = PRDownloader.download(imageUrl, directory, "file" +
                        ".jpg");
                DownloadRequest downloadRequest = requestBuilder.build();
                downloadRequest.setOnCancelListener(new WallpaperCancelListener(activity));
                downloadRequest.setOnPauseListener(new WallpaperPauseListener(activity));
                downloadRequest.setOnProgressListener(new WallpaperProgressListener(activity));

                // The download runs in the background; completion and errors arrive in
                // WallpaperDownloadListener.
                downloadRequest.start(new WallpaperDownloadListener(activity));
            }
        }
    }
}
