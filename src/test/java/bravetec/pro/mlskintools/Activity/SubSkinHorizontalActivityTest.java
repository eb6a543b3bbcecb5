/*
 * Exercises the home screen, which builds its catalogue at runtime into mainLayout as header/list
 * pairs, along with a native ad block and a wallpaper strip. The static helpers find a section by
 * its header title and take the next child as its list, so they depend on that pairing. count
 * reads the adapter of either a card slider or a horizontal RecyclerView. The tests cover section
 * order and the View All variants, search narrowing and clearing, back handling into the exit ad
 * and the rating dialog, the navigation drawer, a failed fetch, the View All interstitial cadence
 * and the Replace Skin rewrite.
 */
package bravetec.pro.mlskintools.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.islamkhsh.CardSliderViewPager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.billing.RemoteConfig;
import bravetec.pro.mlskintools.R;
import testing.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SubSkinHorizontalActivityTest {
    /**
     * The Play Store page that the high-rating paths open: 5 stars in the exit dialog, 4 in the
     * drawer's dialog.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=bravetec.pro.mlskintools";

    @Before
    public void console() throws Exception {
        StandIn.fetch();
    }

    /** The home screen, once the catalogue has been fetched and its sections built. */
    static SubSkinHorizontalActivity home() {
        // Waits up to 10 s for the content layout to become visible, so later reads of mainLayout
        // see the built sections.
        SubSkinHorizontalActivity home = Robolectric.buildActivity(SubSkinHorizontalActivity.class).setup().get();
        assertTrue(StandIn.idleUntil(() -> home.contentLayout.getVisibility() == View.VISIBLE, 10_000));
        return home;
    }

    /** The header of the section with this title (the list follows it in the main layout). */
    static View header(SubSkinHorizontalActivity home, String title) {
        // Returns the whole header child rather than its title view, so callers can reach its View
        // All buttons. It returns null when no section has that title.
        for (int i = 0; i < home.mainLayout.getChildCount(); i++) {
            TextView text = home.mainLayout.getChildAt(i).findViewById(R.id.tv_title);
            if (text != null && text.getText().toString().equals(title)) return home.mainLayout.getChildAt(i);
        }
        return null;
    }

    static View list(SubSkinHorizontalActivity home, String title) {
        // indexOfChild(null) is -1, so an unknown title makes this return child 0 rather than
        // failing here.
        return home.mainLayout.getChildAt(home.mainLayout.indexOfChild(header(home, title)) + 1);
    }

    static int count(SubSkinHorizontalActivity home, String title) {
        View list = list(home, title).findViewById(R.id.rel_main);
        // The slider's adapter and the RecyclerView's adapter are different types, so each is cast
        // before getItemCount. The count is of adapter items, not laid-out cards.
        return (list instanceof CardSliderViewPager ? ((CardSliderViewPager) list).getAdapter() : ((RecyclerView) list).getAdapter()).getItemCount();
    }

    static List<String> titles(SubSkinHorizontalActivity home) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < home.mainLayout.getChildCount(); i++) {
            View child = home.mainLayout.getChildAt(i);
            TextView title = child.findViewById(R.id.tv_title);
            // Children with neither a title nor the native template, such as the lists, are left
            // out, so the result is the order of the headers and the ad block.
            if (title != null) titles.add(title.getText().toString());
            else if (child.findViewById(R.id.my_template) != null) titles.add("native ad");
        }
        return titles;
    }

    @Test
    public void homeShowsTheCatalogueSections() {
        SubSkinHorizontalActivity home = home();

        // Categories come sorted from the stand-in backend and are walked from the last one.
        assertEquals(List.of("Starlight Skins", "Original File", "native ad", "Legend Skins", "Recommended Apps", "Epic Skins"),
                titles(home));
        // The progress bar is hidden once loading has finished.
        assertEquals(View.GONE, home.progressBar.getVisibility());
        // view_all_show_hide 0 hides View All; positionviewall_ads 2 puts the reward variant on the second section.
        assertEquals(View.GONE, header(home, "Starlight Skins").findViewById(R.id.tv_viewAll).getVisibility());
        assertEquals(View.VISIBLE, header(home, "Original File").findViewById(R.id.viewall_reward).getVisibility());
        assertEquals(View.VISIBLE, header(home, "Legend Skins").findViewById(R.id.tv_viewAll).getVisibility());
        // View type 1 is the slider, the others horizontal lists with their own card layout.
        assertTrue(list(home, "Epic Skins").findViewById(R.id.rel_main) instanceof CardSliderViewPager);
        // Three Epic skins sit in the slider, the same count the cleared search brings back later.
        assertEquals(3, count(home, "Epic Skins"));
        RecyclerView legend = list(home, "Legend Skins").findViewById(R.id.rel_main);
        // Checks that the Legend list uses the card layout carrying tv_card_download.
        assertNotNull(legend.getChildAt(0).findViewById(R.id.tv_card_download));
        RecyclerView apps = list(home, "Recommended Apps").findViewById(R.id.rel_main);
        assertEquals("Wallpaper Studio", ((TextView) apps.getChildAt(0).findViewById(R.id.title)).getText().toString());
        // The wallpaper strip is filled from home_wallpaper_url.
        assertTrue(StandIn.idleUntil(() -> home.wallpaperAdapter.getItemCount() > 0, 10_000));
    }

    @Test
    public void searchNarrowsTheSectionsAndClearingRestoresThem() {
        SubSkinHorizontalActivity home = home();
        home.searchIcon.performClick();
        home.searchEditText.setText("ALUCARD");

        // Sections with no match hide both their header and their list, and Recommended Apps hides
        // too. These checks run right after setText, so the filtering happens on the text change
        // itself.
        assertEquals(View.GONE, header(home, "Starlight Skins").getVisibility());
        assertEquals(View.GONE, list(home, "Starlight Skins").getVisibility());
        assertEquals(View.GONE, home.recommendedAppsView.getVisibility());
        assertEquals(1, count(home, "Epic Skins"));
        assertEquals(1, count(home, "Original File"));
        assertEquals(View.VISIBLE, home.clearButton.getVisibility());
        // The counts change at once, but the Legend list needs a looper turn to lay out its cards
        // before the first card can be read.
        StandIn.idleUntil(() -> false, 50);
        RecyclerView legend = list(home, "Legend Skins").findViewById(R.id.rel_main);
        TextView name = legend.getChildAt(0).findViewById(R.id.idTVCourse);
        assertEquals("Alucard Obsidian Blade", name.getText().toString());
        // The name is a Spanned, so the match carries styling; the characters stay as stored,
        // matched against ALUCARD regardless of case.
        assertTrue(name.getText() instanceof Spanned);

        // Clear empties the text and brings back every section and its full count.
        home.clearButton.performClick();
        assertEquals("", home.searchEditText.getText().toString());
        assertEquals(View.VISIBLE, list(home, "Starlight Skins").getVisibility());
        assertEquals(View.VISIBLE, home.recommendedAppsView.getVisibility());
        assertEquals(3, count(home, "Epic Skins"));
    }

    @Test
    public void backClearsTheSearchThenTheRatingDialogRoutesByStars() {
        SubSkinHorizontalActivity home = home();
        home.searchEditText.setText("miya");
        // The first press only clears the search.
        home.onBackPressed();
        assertEquals("", home.searchEditText.getText().toString());
        assertEquals(View.VISIBLE, list(home, "Starlight Skins").getVisibility());
        assertNull("clearing the search takes the whole press", ShadowDialog.getLatestDialog());
        // The second press, with no search active, starts the exit path.
        home.onBackPressed();
        // exit_int_on_off 1: the exit interstitial first; no ad loads here, so the dialog follows.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // Waits until the latest dialog is no longer the loading one; the dialog that follows is
        // the rating dialog.
        StandIn.idleUntil(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog), 5_000);

        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.rate_now).performClick();
        // Rate now with no stars only shows a toast, and the dialog stays open.
        assertEquals("Please click on star for give us rate.", ShadowToast.getTextOfLatestToast());
        assertTrue(rate.isShowing());
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(2);
        // Two stars relabel the button Feedback, and its click closes the dialog and opens
        // FeedBackActivity.
        assertEquals("Feedback", ((TextView) rate.findViewById(R.id.rate_now)).getText().toString());
        rate.findViewById(R.id.rate_now).performClick();
        assertFalse(rate.isShowing());
        assertEquals(FeedBackActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Called directly to get a fresh rating dialog without going through the exit ad again.
        home.showRatingDialog();
        rate = ShadowDialog.getLatestDialog();
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(5);
        rate.findViewById(R.id.rate_now).performClick();
        // Five stars open the store page, with its URL as the intent's data.
        assertEquals(STORE, shadowOf(home).getNextStartedActivity().getDataString());
    }

    /** Robolectric draws nothing, so the drawer's slide is run frame by frame. */
    private static void slide(SubSkinHorizontalActivity home) {
        // 40 frames of 20 ms give 800 ms of looper time, and computeScroll moves the drawer's
        // scroller on one step per frame.
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            home.drawerLayout.computeScroll();
        }
    }

    @Test
    public void drawerOpensFromTheMenuAndItsItemsOpenTheirScreens() {
        SubSkinHorizontalActivity home = home();
        home.menuButton.performClick();
        slide(home);
        assertTrue(home.drawerLayout.isDrawerOpen(Gravity.START));

        // performIdentifierAction runs the item's handler as a tap would.
        home.navigationView.getMenu().performIdentifierAction(R.id.nav_feedback, 0);
        assertEquals(FeedBackActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.navigationView.getMenu().performIdentifierAction(R.id.nav_pink_map, 0);
        assertEquals(PinkMap_Solution_Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // After an item is picked the drawer is closing; the slide runs that animation to its end.
        slide(home);
        assertFalse(home.drawerLayout.isDrawerOpen(Gravity.START));

        home.navigationView.getMenu().performIdentifierAction(R.id.nav_rate, 0);
        Dialog rate = ShadowDialog.getLatestDialog();
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(4);
        // The drawer's rating dialog uses submit_rate, labelled Submit at 4 stars, and its click
        // leads to the store.
        assertEquals("Submit", ((TextView) rate.findViewById(R.id.submit_rate)).getText().toString());
        rate.findViewById(R.id.submit_rate).performClick();
        assertEquals(STORE, shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void aFailedFetchShowsTheErrorView() throws Exception {
        // The console points mainurl at a page the backend does not have.
        String missing = StandIn.server().baseUrl() + "/missing/";
        // The same config swap as in SubSkinActivityTest: only mainurl is redirected, so the home
        // fetch fails.
        RemoteConfig.remoteConfig = new FirebaseRemoteConfig() {
            @Override
            public synchronized String getString(String key) {
                return key.equals("mainurl") ? missing : FirebaseRemoteConfig.getInstance().getString(key);
            }
        };
        SubSkinHorizontalActivity home = Robolectric.buildActivity(SubSkinHorizontalActivity.class).setup().get();
        assertTrue(StandIn.idleUntil(() -> home.errorView.getVisibility() == View.VISIBLE, 10_000));
        // No section was built after the failure.
        assertEquals(0, home.mainLayout.getChildCount());
        assertEquals("Something went wrong, please try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void viewAllShowsTheInterstitialAtTheClickCadence() {
        SubSkinHorizontalActivity home = home();
        View viewAll = header(home, "Legend Skins").findViewById(R.id.tv_viewAll);
        // The cadence comes from remote config, and the loop clicks exactly that many times, so
        // only the last click reaches it. If the cadence were 3, clicks 1 and 2 would open the
        // screen at once and click 3 would show the ad first.
        int every = RemoteConfig.getAllButtonClicks();
        for (int click = 1; click <= every; click++) {
            viewAll.performClick();
            Intent opened = shadowOf(home).getNextStartedActivity();
            if (click < every) {
                assertEquals("Legend%20Skins", opened.getStringExtra("urlextend"));
            } else {
                // At the cadence the interstitial goes first; the screen opens once the ad is over.
                assertNull(opened);
                assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
                // Up to 5 s for the ad flow to end and the category screen to start.
                StandIn.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null, 5_000);
                assertEquals("Legend Skins", shadowOf(home).getNextStartedActivity().getStringExtra("skintype"));
            }
        }
    }

    @Test
    public void openSubSkinRewritesReplaceSkin() {
        // There is no wait for content, since openSubSkin does not need the fetched catalogue.
        SubSkinHorizontalActivity home = Robolectric.buildActivity(SubSkinHorizontalActivity.class).setup().get();
        // Replace%20Skin is swapped for Skin%20Replace in the URL part while the display name is
        // kept; Epic%20Skins passes through unchanged.
        home.openSubSkin("Replace%20Skin", "Replace Skin");
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals("Skin%20Replace", opened.getStringExtra("urlextend"));
        assertEquals("Replace Skin", opened.getStringExtra("skintype"));
        home.openSubSkin("Epic%20Skins", "Epic Skins");
        assertEquals("Epic%20Skins", shadowOf(home).getNextStartedActivity().getStringExtra("urlextend"));
    }
}
