package com.Prisanex.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

import testing.StandIn;

/** Job 10: one wallpaper shown, and the set button's download and wallpaper intent. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperActivityTest.PlainWallpaperManager.class)
public class WallpaperActivityTest {
    /**
     * Robolectric 4.18.1's own WallpaperManager shadow names an SDK 36 class the SDK 35 runtime lacks, so
     * WallpaperManager cannot load under it; this empty shadow lets the framework's own code run instead.
     */
    @Implements(WallpaperManager.class)
    public static class PlainWallpaperManager {
    }

    /**
     * Read when the test object is built, before setUp overrides it. MANUFACTURER is static and
     * all tests share one sandbox, so tearDown must put it back.
     */
    private final String manufacturer = Build.MANUFACTURER;

    @Before
    public void setUp() throws Exception {
        StandIn.fetch();
        // The download-and-intent path is the one the code takes on Xiaomi phones.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi");
        // The 2 s guard is static: step past the last accepted tap of any earlier test.
        ShadowSystemClock.advanceBy(Duration.ofMillis(WallpaperActivity.lastSetTime + 2000));
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
    }

    private WallpaperActivity open(String link) {
        // The extra key is the one the home screen puts on the intent it starts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperActivity.class).putExtra("webformatURL", link);
        return Robolectric.buildActivity(WallpaperActivity.class, intent).setup().get();
    }

    @Test
    public void setButtonDownloadsFileJpgAndStartsTheWallpaperIntent() throws Exception {
        WallpaperActivity screen = open(StandIn.server().baseUrl() + "/files/wallpapers/space/galaxy.png");
        assertTrue(StandIn.idleUntil(() -> screen.wallpaperBitmap != null, 10_000));
        assertEquals(View.GONE, screen.loadingProgress.getVisibility());

        screen.setWallpaperButton.performClick();
        assertTrue(StandIn.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null, 10_000));
        // The path is static; the file is saved as file.jpg whatever the served name or type.
        File file = new File(WallpaperActivity.wallpaperFilePath);
        assertEquals("file.jpg", file.getName());
        // Equal length to the served file shows the whole download was written. The relative path
        // resolves like the server's default data folder, so it breaks if "standin.data" moves
        // that folder.
        assertEquals(new File("stubs/data/files/wallpapers/space/galaxy.png").length(), file.length());
        assertEquals("Complete Download", ShadowToast.getTextOfLatestToast());

        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The image is handed on as a content URI, not as the file path.
        assertEquals("content://bravetec.pro.mlskintools.provider/wallpaper_downloads/file.jpg", attach.getData().toString());
    }

    @Test
    public void aFailedDownloadShowsItsErrorToastAndStartsNothing() throws Exception {
        // No such file exists, so the server answers 404 and the download takes its error path.
        WallpaperActivity screen = open(StandIn.server().baseUrl() + "/files/wallpapers/space/missing.png");
        // Waits on the progress bar, since no bitmap ever arrives for a missing image.
        assertTrue(StandIn.idleUntil(() -> screen.loadingProgress.getVisibility() == View.GONE, 10_000));

        screen.setWallpaperButton.performClick();
        assertTrue(StandIn.idleUntil(() -> "Wallpaper not download".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        // A second tap within two seconds of the last accepted one does nothing.
        ShadowToast.reset();
        screen.setWallpaperButton.performClick();
        // A fixed wait, since success here means nothing happens.
        StandIn.idleUntil(() -> false, 500);
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
