package app.wallpaper;

import com.Prisanex.Activity.WallpaperActivity;

/**
 * Pause events are accepted and ignored. The activity argument is not kept.
 */
public class WallpaperPauseListener implements b.g.c_2 {
    public WallpaperPauseListener(WallpaperActivity activity) {
    }

    @Override
    public void onPause() {
    }
}
