package app.wallpaper;

import com.Prisanex.Activity.WallpaperActivity;

/**
 * Progress updates are accepted and ignored. The activity argument is not kept.
 */
public class WallpaperProgressListener implements b.g.d_2 {
    public WallpaperProgressListener(WallpaperActivity activity) {
    }

    @Override
    public void a(b.g.f_2 progress) {
    }
}
