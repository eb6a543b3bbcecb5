/*
 * PRDownloader cancel callback that does nothing; the activity argument is accepted and not kept.
 */
package app.wallpaper;

import com.Prisanex.Activity.WallpaperActivity;
import com.downloader.OnCancelListener;

public class WallpaperCancelListener implements OnCancelListener {
    public WallpaperCancelListener(WallpaperActivity activity) {
    }

    @Override
    public void onCancel() {
    }
}
