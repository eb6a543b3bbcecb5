/*
 * Drives the game list and the game page under Robolectric, checking the lives kept as
 * "banner_count" in the "MySharedPref" preferences, the bottom sheet that spends or refills a
 * life, and the interstitial cadence on taps and back presses. Each test starts from cleared
 * preferences and freshly fetched console values, opens GameActivity through tapGame, takes the
 * intent it started and hands it to page(), which builds the webview activity and idles the main
 * looper so its sheet shows. Counters such as lifeCountView and backPressCount are static, so they
 * outlive one activity and tests read or reset them directly.
 */
package com.Game.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import bravetec.pro.mlskintools.R;
import testing.StandIn;

/** Job 11: the game list, a game tap, the game page with its life sheet, and the back-press cadence. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        StandIn.fetch();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        // Cleared so every test starts from the default life count (20 when nothing is stored, as
        // the first test shows); commit writes synchronously, so the value is in place before any
        // activity reads it.
        prefs.edit().clear().commit();
    }

    /**
     * Set by tapGame; tests read the intents it started through shadowOf(games).
     */
    private GameActivity games;

    private void tapGame(int index) {
        games = Robolectric.buildActivity(GameActivity.class).setup().get();
        // setup() brings the activity to resumed with its grid laid out, so getChildAt(index)
        // returns a cell whose idIVcourse view can be clicked.
        games.gameGrid.getChildAt(index).findViewById(R.id.idIVcourse).performClick();
    }

    private webview page(Intent intent) {
        webview page = Robolectric.buildActivity(webview.class, intent).setup().get();
        // Idling runs the posted work, so the bottom sheet fragment is attached and its dialog
        // showing before a test looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private DialogFragment sheet(webview page) {
        // Gives null once the sheet is dismissed, which the first test checks after Yes.
        return (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("ModalBottomSheet");
    }

    @Test
    public void aTappedGameOpensItsPageWithTheLifeSheetAndYesSpendsALife() throws Exception {
        tapGame(1);
        assertEquals(3, games.gameGrid.getAdapter().getCount());
        assertEquals("20", GameActivity.lifeCountView.getText().toString());
        Intent opened = shadowOf(games).getNextStartedActivity();
        assertEquals(webview.class.getName(), opened.getComponent().getClassName());
        assertEquals("Blocks", opened.getStringExtra("name"));
        String link = StandIn.server().baseUrl() + "/files/games/blocks.html";
        assertEquals(link, opened.getStringExtra("url"));

        webview page = page(opened);
        assertEquals(link, shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
        assertEquals("Blocks", webview.gameNameView.getText().toString());
        Dialog sheet = sheet(page).getDialog();
        assertTrue(sheet.isShowing());
        assertEquals("You have only 20 life!", ((TextView) sheet.findViewById(R.id.dialog)).getText().toString());

        sheet.findViewById(R.id.yes_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Yes spends one life: the default 20 becomes 19, both in preferences and in the page's
        // counter.
        assertEquals(19, prefs.getInt("banner_count", -1));
        assertEquals("19", webview.lifeCountView.getText().toString());
        assertNull(sheet(page));
        assertFalse(page.isFinishing());
    }

    @Test
    public void yesAtZeroLivesRefillsAndNoClosesThePage() {
        tapGame(0);
        Intent opened = shadowOf(games).getNextStartedActivity();
        // Written after the tap but before the page is built, so the list tap still went through
        // and only the page sees zero lives.
        prefs.edit().putInt("banner_count", 0).commit();
        webview page = page(opened);
        sheet(page).getDialog().findViewById(R.id.yes_button).performClick();
        // At zero, Yes refills to 20 rather than going below zero.
        assertEquals(20, prefs.getInt("banner_count", -1));
        assertEquals("20", webview.lifeCountView.getText().toString());

        // A second page from the same intent, now at 20 lives; No finishes it and leaves the count
        // unchanged.
        page = page(opened);
        sheet(page).getDialog().findViewById(R.id.no_button).performClick();
        assertTrue(page.isFinishing());
        assertEquals(20, prefs.getInt("banner_count", -1));
    }

    @Test
    public void aClosedGamePageLeavesNothingToRun() {
        tapGame(0);
        ActivityController<webview> page = Robolectric.buildActivity(webview.class, shadowOf(games).getNextStartedActivity()).setup();
        // Destroying the page and then idling past 8 s must leave nothing queued on the main
        // looper, where the shadow reports Duration.ZERO.
        page.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void atZeroLivesATapOffersTheLifeDialogAndEveryFifthTapShowsTheInterstitial() {
        prefs.edit().putInt("banner_count", 0).commit();
        tapGame(0);
        // With no lives the tap starts no activity; it shows a toast and a dialog holding a Yes
        // button instead.
        assertNull(shadowOf(games).getNextStartedActivity());
        assertEquals("Sorry!! You are not playing Games", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.Yes) != null);

        // The all_btn_clk-th tap (5) shows the interstitial instead, and its failure opens the game.
        prefs.edit().putInt("no_of_click", 4).commit();
        games.gameGrid.getChildAt(2).findViewById(R.id.idIVcourse).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(StandIn.idleUntil(() -> shadowOf(games).peekNextStartedActivity() != null, 5_000));
        assertEquals("Jumper", shadowOf(games).getNextStartedActivity().getStringExtra("name"));
    }

    @Test
    public void everySecondBackFromAGameShowsTheInterstitial() {
        tapGame(0);
        Intent opened = shadowOf(games).getNextStartedActivity();
        // game_back_int_count 2: the press that finds the count at 1 shows the ad.
        assertEquals(1, GameActivity.backIntCount);
        // Reset because the counter is static and an earlier test may have moved it.
        GameActivity.backPressCount = 0;

        webview page = page(opened);
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals(1, GameActivity.backPressCount);
        // First press: the count goes from 0 to 1 and the page finishes without a progress dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

        page = page(opened);
        page.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // Copied to a local that is never reassigned so the method reference can capture it, since
        // page is reassigned below.
        webview shown = page;
        assertTrue(StandIn.idleUntil(shown::isFinishing, 5_000));
        // The press that showed the ad sets the count back to 0, so the third press starts a new
        // cycle at 1.
        assertEquals(0, GameActivity.backPressCount);

        page = page(opened);
        page.onBackPressed();
        assertEquals(1, GameActivity.backPressCount);
    }
}
