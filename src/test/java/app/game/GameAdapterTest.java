/*
 * Robolectric tests of GameAdapter's life dialog. setUp fetches remote config, sets banner_count
 * in MySharedPref to zero and takes the adapter from a built GameActivity's grid. pressYes sets
 * reward_on_off, opens the dialog and taps Yes. With 0 the count goes straight to 5. With 1 or 2
 * the ad attempt fails and the count stays at 0.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.Game.Activity.GameActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import bravetec.pro.mlskintools.R;
import testing.StandIn;

/** Job 11: the life dialog refills by reward_on_off (1 reward, 2 interstitial, else directly). */
@RunWith(RobolectricTestRunner.class)
public class GameAdapterTest {
    private SharedPreferences prefs;
    private GameAdapter adapter;

    @Before
    public void setUp() throws Exception {
        StandIn.fetch();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        // clear() removes values left by earlier tests, and commit() writes synchronously, so the
        // activity built next reads zero.
        prefs.edit().clear().putInt("banner_count", 0).commit();
        GameActivity games = Robolectric.buildActivity(GameActivity.class).setup().get();
        adapter = (GameAdapter) games.gameGrid.getAdapter();
    }

    private Dialog pressYes(int rewardOnOff) {
        // The default value given for reward_on_off chooses which refill branch this press takes.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("reward_on_off", rewardOnOff));
        adapter.showLifeDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.Yes).performClick();
        return dialog;
    }

    @Test
    public void lifeDialogRefillsDirectlyOnlyFromZero() {
        // Yes closes the dialog, and the count goes from 0 to 5.
        assertFalse(pressYes(0).isShowing());
        assertEquals(5, prefs.getInt("banner_count", -1));

        // A second press with the count already at 5 leaves it at 5 rather than 10, yet still
        // shows the earned toast.
        pressYes(0);
        assertEquals(5, prefs.getInt("banner_count", -1));
        assertEquals("The user earned the reward.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedRewardOrInterstitialLeavesTheLivesAtZero() {
        assertFalse(pressYes(1).isShowing());
        assertTrue(StandIn.idleUntil(() -> "Try after sometime".equals(ShadowToast.getTextOfLatestToast()), 5_000));
        assertEquals(0, prefs.getInt("banner_count", -1));

        // With reward_on_off at 2 a ProgressDialog shows first; its closing marks the end of the
        // failed interstitial attempt, after which the count is still zero.
        assertFalse(pressYes(2).isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(StandIn.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 5_000));
        assertEquals(0, prefs.getInt("banner_count", -1));
    }
}
