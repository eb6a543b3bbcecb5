/*
 * Robolectric tests of FeedBackActivity's send button. Validation comes first: an empty title sets
 * an error on the title field only, and a title without a description sets the description error;
 * neither starts an activity. With both fields filled, the button starts a chooser that wraps an
 * ACTION_SEND mail with a fixed recipient, the title as subject and the description as body, and
 * the screen finishes. With no network, the tap shows the no-internet dialog instead.
 */
package bravetec.pro.mlskintools.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import bravetec.pro.mlskintools.R;
import testing.StandIn;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Test
    public void feedbackNeedsTitleAndDescriptionThenHandsAMailOn() throws Exception {
        StandIn.fetch();
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();

        screen.sendBtn.performClick();
        assertEquals("Enter Description Title", screen.titleInput.getError().toString());
        // Validation stops at the first empty field, so the description has no error yet.
        assertNull(screen.descInput.getError());
        screen.titleInput.setText("Pink map");
        screen.sendBtn.performClick();
        assertEquals("Enter Description", screen.descInput.getError().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());

        screen.descInput.setText("The map turns pink after the skin");
        screen.sendBtn.performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the mail intent itself as its EXTRA_INTENT parcelable.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"feedback@mlskintools.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Pink map", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("The map turns pink after the skin", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void offlineSendShowsTheNoInternetDialog() {
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ConnectivityManager manager = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network sends the tap down the offline branch even though both fields are
        // filled.
        shadowOf(manager).setActiveNetworkInfo(null);
        screen.titleInput.setText("title");
        screen.descInput.setText("text");
        screen.sendBtn.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.close) != null);
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The screen stays open, so the user keeps the typed text for a later send.
        assertFalse(screen.isFinishing());
    }
}
