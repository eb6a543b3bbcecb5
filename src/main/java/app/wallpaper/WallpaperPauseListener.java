/*
 * PRDownloader pause callback with an empty body; the activity argument is dropped.
 */
package app.wallpaper;

import com.Prisanex.Activity.WallpaperActivity;
import com.downloader.OnPauseListener;

public class WallpaperPauseListener implements OnPauseListener {
    public WallpaperPauseListener(WallpaperActivity activity) {
    }

    @Override
    public void onPause() {
    }
}
