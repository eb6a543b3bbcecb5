/*
 * Robolectric tests of the wallpaper and game entries on SubSkinHorizontalActivity. setUp fetches
 * remote config, sets the no_of_click counter to zero, builds the screen and moves the shadow
 * clock past both static two-second tap guards. next() reads and consumes the class name of the
 * next started activity. One test waits for six wallpapers, taps the first and checks its URL
 * extra, then tries view all and the wallpaper button. The other checks the game button, its
 * guard, and the interstitial on the fifth counted tap.
 */
package bravetec.pro.mlskintools.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.Game.Activity.GameActivity;
import com.Prisanex.Activity.HomeScreenActivity;
import com.Prisanex.Activity.WallpaperActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import app.wallpaper.ui.WallpaperAdapter;
import testing.StandIn;

/** Jobs 10 and 11 from the home screen: the wallpaper strip, view all, and the bottom wallpaper and game buttons. */
@RunWith(RobolectricTestRunner.class)
public class HomeWallpaperGameEntryTest {
    private SubSkinHorizontalActivity home;

    @Before
    public void setUp() throws Exception {
        StandIn.fetch();
        // A zero no_of_click gives the tap count behind the interstitial cadence a known start.
        RuntimeEnvironment.getApplication().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE)
                .edit().putInt("no_of_click", 0).commit();
        home = Robolectric.buildActivity(SubSkinHorizontalActivity.class).setup().get();
        // The 2 s guards are static: step past the last accepted tap of any earlier test.
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(SubSkinHorizontalActivity.lastClickTime, WallpaperAdapter.lastClickTime) + 2000));
    }

    private String next() {
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Null when nothing was started, so a blocked tap reads as null instead of throwing.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void theStripViewAllAndTheWallpaperButtonOpenTheWallpaperScreens() {
        // home_wallpaper_url is the curated list: every stand-in image.
        assertTrue(StandIn.idleUntil(() -> home.wallpaperAdapter.getItemCount() == 6, 10_000));
        // The first bound child must open WallpaperActivity with the matching item's webformatUrl
        // as its webformatURL extra.
        home.wallpaperRecyclerView.getChildAt(0).performClick();
        Intent image = shadowOf(home).getNextStartedActivity();
        assertEquals(WallpaperActivity.class.getName(), image.getComponent().getClassName());
        assertEquals(home.wallpaperItems.get(0).webformatUrl, image.getStringExtra("webformatURL"));

        home.viewAllWallpaper.performClick();
        assertEquals(HomeScreenActivity.class.getName(), next());
        home.wallpaperButton.performClick();
        assertEquals(HomeScreenActivity.class.getName(), next());
    }

    @Test
    public void theGameButtonOpensTheGamesWithItsGuardAndCadence() {
        home.gameButton.performClick();
        assertEquals(GameActivity.class.getName(), next());
        // The clock has not moved since the first tap, so this second tap falls inside the
        // two-second guard and starts nothing.
        home.gameButton.performClick();
        assertNull(next());

        // The all_btn_clk-th counted tap (5) goes through the interstitial; its failure still opens the games.
        RuntimeEnvironment.getApplication().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE)
                .edit().putInt("no_of_click", 4).commit();
        // Moving past the guard lets the next tap count, raising no_of_click from 4 to 5.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        home.gameButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(StandIn.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null, 5_000));
        assertEquals(GameActivity.class.getName(), next());
    }
}
