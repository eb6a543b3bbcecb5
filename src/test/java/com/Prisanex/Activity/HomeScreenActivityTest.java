package com.Prisanex.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

import app.billing.RemoteConfig;
import app.wallpaper.model.WallpaperItem;
import app.wallpaper.ui.WallpaperAdapter;
import testing.StandIn;

/** Job 10: the wallpaper home screen, its two image sources, categories, search and the tap cadence. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenActivityTest {
    /**
     * Set by launch(); each test gets its own activity, while StandIn's server and the static
     * fields read below are shared across tests.
     */
    private HomeScreenActivity home;

    @Before
    public void setUp() throws Exception {
        // Activates the console values from StandIn's server before every test, so the screen
        // starts from the same links and keys each time.
        StandIn.fetch();
    }

    private void launch() {
        home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
    }

    /** Waits until the grid shows the given number of images with the progress bar gone. */
    private BooleanSupplier grid(int images) {
        // The progress bar must be gone as well as the count matching, so a count reached while
        // loading is still shown does not pass.
        return () -> home.progressBar.getVisibility() == View.GONE
                && home.wallpaperRecyclerView.getAdapter().getItemCount() == images;
    }

    private long shown(String image) {
        // Counts every grid entry ending with the name, so an image returned by both sources
        // counts twice.
        return home.wallpaperItems.stream().filter(item -> item.webformatUrl.endsWith(image)).count();
    }

    @Test
    public void homeFillsItsGridFromBothSourcesAndCategoriesAndSearchReplaceIt() {
        launch();
        assertEquals(3, home.categoryRecyclerView.getAdapter().getItemCount());
        // The "photo" search of the first source (3 images) and the curated list of the second (6 images).
        assertTrue(StandIn.idleUntil(grid(9), 10_000));
        // lake-photo matches the first source's "photo" search and is in the second source's
        // curated list, so it shows twice; forest is only in the curated list.
        assertEquals(2, shown("/nature/lake-photo.png"));
        assertEquals(1, shown("/nature/forest.png"));

        // Tapping the second category replaces the grid rather than adding to it, so all four
        // items must be from cars.
        home.categoryRecyclerView.getChildAt(1).performClick();
        assertTrue(StandIn.idleUntil(grid(4), 10_000));
        for (WallpaperItem item : home.wallpaperItems) assertTrue(item.webformatUrl.contains("/wallpapers/cars/"));

        home.searchEditText.setText("moon");
        home.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Each source returns moon-photo once, so the grid of two holds it twice and nothing is
        // left from the category.
        assertTrue(StandIn.idleUntil(grid(2), 10_000));
        assertEquals(2, shown("/space/moon-photo.png"));

        // Words with a space between them reach both sources as one query.
        home.searchEditText.setText("space galaxy");
        home.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(StandIn.idleUntil(grid(2), 10_000));
        // The server matches the whole lower-cased term against "category file name", so "space
        // galaxy" hits only space/galaxy.png, once per source.
        assertEquals(2, shown("/space/galaxy.png"));
    }

    /** Points the screen at a console holding the given keys (the stand-in server checks them). */
    private void launchWithKeys(String unwAuth, String pwAuth) throws Exception {
        String base = StandIn.server().baseUrl();
        FirebaseRemoteConfig console = new FirebaseRemoteConfig();
        Map<String, Object> values = new HashMap<>();
        values.put("unw_api", base + "/unw/search/photos?query=");
        values.put("unw_auth", unwAuth);
        values.put("pw_api", base + "/pw/");
        values.put("pw_auth", pwAuth);
        values.put("wallpaper_category", "{\"tabs\":[]}");
        values.put("native_banner_hide_show_wallpaper", 0);
        console.setDefaultsAsync(values);
        // Kept until the next launch: the header key is read when Volley sends the request.
        // MyApp puts the shared instance back for the next test.
        RemoteConfig.remoteConfig = console;
        launch();
    }

    @Test
    public void aWrongKeyLeavesItsSourceOut() throws Exception {
        // The fetched console holds the right keys; each launch below swaps one or both for a key
        // the server rejects.
        JSONObject console = StandIn.server().remoteConfig();
        launchWithKeys("wrong-key", console.getString("pw_auth"));
        // With the first key wrong, only the second source's six curated images arrive.
        assertTrue(StandIn.idleUntil(grid(6), 10_000));
        launchWithKeys(console.getString("unw_auth"), "wrong-key");
        // With the second key wrong, only the first source's three "photo" images arrive.
        assertTrue(StandIn.idleUntil(grid(3), 10_000));

        // Both keys wrong: both answers are 401 and the grid stays empty.
        launchWithKeys("wrong-key", "wrong-key");
        // A fixed wait, because an empty grid looks the same as one still loading.
        StandIn.idleUntil(() -> false, 1_500);
        assertEquals(0, home.wallpaperRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void wallpaperTapsOpenTheImageWithTheDebounceAndTheInterstitialCadence() {
        launch();
        assertTrue(StandIn.idleUntil(grid(9), 10_000));
        Context app = RuntimeEnvironment.getApplication();
        // Resets the tap counter so the first tap opens the image without the interstitial.
        app.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit().putInt("no_of_click", 0).commit();

        // lastClickTime is static and may hold a tap from an earlier test; moving the clock 2 s
        // past it lets this tap through.
        ShadowSystemClock.advanceBy(Duration.ofMillis(WallpaperAdapter.lastClickTime + 2000));
        home.wallpaperRecyclerView.getChildAt(0).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(WallpaperActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(home.wallpaperItems.get(0).webformatUrl, opened.getStringExtra("webformatURL"));

        // A second tap within two seconds is ignored.
        home.wallpaperRecyclerView.getChildAt(1).performClick();
        // getNextStartedActivity removed the first intent, so null means the second tap started
        // nothing.
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        // The all_btn_clk-th tap (5) goes through the interstitial; its failure still opens the image.
        app.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit().putInt("no_of_click", 4).commit();
        // Steps past the 2 s guard set by the first accepted tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        home.wallpaperRecyclerView.getChildAt(1).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // peek keeps the intent queued so the next line can still read it.
        assertTrue(StandIn.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null, 5_000));
        assertEquals(home.wallpaperItems.get(1).webformatUrl, shadowOf(home).getNextStartedActivity().getStringExtra("webformatURL"));
    }
}
