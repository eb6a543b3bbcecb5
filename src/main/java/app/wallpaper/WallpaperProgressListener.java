/*
 * PRDownloader progress callback that ignores each update, so no progress is shown; the activity
 * argument is not kept.
 */
package app.wallpaper;

import com.Prisanex.Activity.WallpaperActivity;
import com.downloader.OnProgressListener;
import com.downloader.Progress;

public class WallpaperProgressListener implements OnProgressListener {
    public WallpaperProgressListener(WallpaperActivity activity) {
    }

    @Override
    public void onProgress(Progress progress) {
    }
}
