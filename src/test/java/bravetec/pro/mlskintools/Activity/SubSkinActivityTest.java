/*
 * Checks the category grid screen, opened either from the home screen's View All or directly with
 * an intent carrying urlextend, skintype and remove_ads_button_hide_show. open waits for the
 * grid's adapter to be set, then idles briefly so the RecyclerView lays out its cards. grid turns
 * the laid-out cards into a list of names and marks the native ad slot. The tests cover search
 * filtering, a skin tap into Instruction0Activity with its image and zip links, back clearing the
 * search, and the fallback to Original File along with its error toast when that fetch fails too.
 */
package bravetec.pro.mlskintools.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.billing.RemoteConfig;
import app.skin.list.SubSkinAdapter;
import bravetec.pro.mlskintools.R;
import testing.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SubSkinActivityTest {

    @Before
    public void console() throws Exception {
        StandIn.fetch();
    }

    /**
     * A non-null adapter means the fetched list has arrived. The extra 50 ms gives the
     * RecyclerView time to lay out the children that grid reads. Because the condition is never
     * true, idleUntil spends its whole budget, and its false result is ignored.
     */
    private static SubSkinActivity open(Intent intent) {
        SubSkinActivity screen = Robolectric.buildActivity(SubSkinActivity.class, intent).setup().get();
        assertTrue(StandIn.idleUntil(() -> screen.recyclerView.getAdapter() != null, 10_000));
        StandIn.idleUntil(() -> false, 50);
        return screen;
    }

    /** The names on the grid's cards, in order; "ad" for the native slot. */
    private static List<String> grid(SubSkinActivity screen) {
        List<String> names = new ArrayList<>();
        // Only laid-out children are read, not the adapter, so items that are not laid out do not
        // appear in the list.
        for (int i = 0; i < screen.recyclerView.getChildCount(); i++) {
            View card = screen.recyclerView.getChildAt(i);
            TextView name = card.findViewById(R.id.idTVCourse);
            // A card with a name view is a skin and one with the native template is the ad.
            // Anything else shows as "?", so an unexpected layout fails the list comparison.
            names.add(name != null ? name.getText().toString() : card.findViewById(R.id.my_template) != null ? "ad" : "?");
        }
        return names;
    }

    @Test
    public void viewAllOpensTheCategoryScreenWithItsGrid() {
        SubSkinHorizontalActivity home = Robolectric.buildActivity(SubSkinHorizontalActivity.class).setup().get();
        // The content layout turning visible is the signal used here that the sections are built.
        assertTrue(StandIn.idleUntil(() -> home.contentLayout.getVisibility() == View.VISIBLE, 10_000));
        // The last section built is the first category, Epic Skins.
        View epic = home.mainLayout.getChildAt(home.mainLayout.getChildCount() - 2);
        // Headers and lists alternate in mainLayout, so the child count minus 2 is the last
        // header; the title check guards that layout.
        assertEquals("Epic Skins", ((TextView) epic.findViewById(R.id.tv_title)).getText().toString());
        epic.findViewById(R.id.tv_viewAll).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(SubSkinActivity.class.getName(), opened.getComponent().getClassName());
        // The category name is passed on as a URL path part, with each space written as %20.
        assertEquals("Epic%20Skins", opened.getStringExtra("urlextend"));

        SubSkinActivity screen = open(opened);
        assertEquals("Epic Skins", screen.skinTypeText.getText().toString());
        // An unpaid user gets the native slot at position 2 and the remove-ads button.
        assertEquals(List.of("Alucard Demon Hunter", "Miya Moonlight Archer", "ad", "Zilong Glorious General"), grid(screen));
        assertEquals(View.VISIBLE, screen.removeAdsBtn.getVisibility());

        // Lowercase "moon" matches "Moonlight", and the ad slot drops out of the filtered grid.
        screen.searchEditText.setText("moon");
        // Idling lets the filtered grid lay out again before it is read.
        StandIn.idleUntil(() -> false, 50);
        assertEquals(List.of("Miya Moonlight Archer"), grid(screen));
        assertEquals(View.VISIBLE, screen.clearButton.getVisibility());

        // Past the two-second tap guard, a skin tap opens the instructions with its links.
        SubSkinAdapter.lastClickTime = 0;
        // With the static tap time reset and 3 s of looper time run, the tap lands beyond the
        // guard whatever an earlier test tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The grid is still filtered, so child 0 is the Miya card.
        screen.recyclerView.getChildAt(0).findViewById(R.id.idIVcourseIV).performClick();
        Intent skin = shadowOf(screen).getNextStartedActivity();
        assertEquals(Instruction0Activity.class.getName(), skin.getComponent().getClassName());
        assertEquals("Miya Moonlight Archer", skin.getStringExtra("skin_name"));
        // Both links end in files/skins/, then the encoded category, then the encoded skin name,
        // with .png for the image and .zip for the download.
        assertTrue(skin.getStringExtra("img_url").endsWith("/files/skins/Epic%20Skins/Miya%20Moonlight%20Archer.png"));
        assertTrue(skin.getStringExtra("zip_url").endsWith("/files/skins/Epic%20Skins/Miya%20Moonlight%20Archer.zip"));
        assertNotNull(skin.getSerializableExtra("remove_ads_button_hide_show"));

        // Back with a search active clears the text and brings back all 4 items: three skins plus
        // the ad slot.
        screen.onBackPressed();
        assertEquals("", screen.searchEditText.getText().toString());
        assertEquals(4, screen.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void aCategoryWithoutAPageFallsBackToOriginalFile() throws Exception {
        // Opened directly, with an empty map as the remove-ads extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubSkinActivity.class)
                .putExtra("urlextend", "Skin%20Replace").putExtra("skintype", "Replace Skin")
                .putExtra("remove_ads_button_hide_show", new HashMap<String, String>());
        SubSkinActivity screen = open(intent);
        // Skin%20Replace has no page, so Original File is listed. The ad slot keeps position 2,
        // which here is the end of the list.
        assertEquals(List.of("Alucard Original", "Miya Original", "ad"), grid(screen));
        // With this extras map the remove-ads button stays hidden, unlike the View All path above.
        assertEquals(View.GONE, screen.removeAdsBtn.getVisibility());

        // With Original File missing too, the fallback is asked for once and the error shows.
        String missing = StandIn.server().baseUrl() + "/missing/";
        // Swaps the static config the app reads for one whose mainurl points where the server has
        // no files, while every other key comes from the real instance. Both the category and its
        // fallback therefore fail.
        RemoteConfig.remoteConfig = new FirebaseRemoteConfig() {
            @Override
            public synchronized String getString(String key) {
                return key.equals("mainurl") ? missing : FirebaseRemoteConfig.getInstance().getString(key);
            }
        };
        SubSkinActivity failed = Robolectric.buildActivity(SubSkinActivity.class, intent).setup().get();
        // The progress bar going GONE marks the end of loading, here a failed one.
        assertTrue(StandIn.idleUntil(() -> failed.progressBar.getVisibility() == View.GONE, 10_000));
        assertEquals("Something went wrong, please try again", ShadowToast.getTextOfLatestToast());
    }
}
