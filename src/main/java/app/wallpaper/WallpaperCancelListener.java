package app.wallpaper;

import com.Prisanex.Activity.WallpaperActivity;

/**
 * Cancel events are accepted and ignored. The activity argument is not kept.
 */
public class WallpaperCancelListener implements b.g.e_2 {
    public WallpaperCancelListener(WallpaperActivity activity) {
    }

    @Override
    public void a() {
    }
}
