/*
 * Robolectric tests of the premium offer screen and of the remove-ads button on
 * Instruction0Activity, driven by fetched remote config and the billing client MyApp builds. The
 * first test checks the console texts and the preselected three-month card. It then checks that
 * tapping a card moves the selected key, weight and colour, that buying gets billing's unpaid
 * answer with a toast, and that closing goes on to SubSkinHorizontalActivity. The second test
 * shows or hides the button by the passed map and keeps it after a failed query. It then
 * acknowledges a purchase through PurchaseAckHandler, which hides the ads views.
 */
package bravetec.pro.mlskintools.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;

import app.billing.PrefsHelper;
import app.billing.PurchaseAckHandler;
import app.listeners.PurchaseListener;
import bravetec.pro.mlskintools.R;
import bravetec.pro.mlskintools.other.MyApp;
import testing.StandIn;

/** Jobs 3 and 4: the premium offer screen and a remove-ads button, on the real billing library (no Play Store: unpaid). */
@RunWith(RobolectricTestRunner.class)
public class PremiumOfferTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The application context collects activities started from outside the screens, which is
        // where the close and buy checks look.
        app = RuntimeEnvironment.getApplication();
        StandIn.fetch();
        // the app's own start fetch builds the billing client once it completes
        assertTrue(StandIn.idleUntil(() -> MyApp.getInstance().billingClient != null, 10_000));
    }

    private static float weight(View card) {
        // Each pack card sits in a LinearLayout, so its size is the layout weight: the selected
        // card gets 0.8 and an unselected one 0.9, as asserted below.
        return ((LinearLayout.LayoutParams) card.getLayoutParams()).weight;
    }

    private int background(View view) {
        // The background must be a plain ColorDrawable; any other drawable throws
        // ClassCastException and fails the test.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void theOfferShowsTheConsoleTextsPacksSelectTheirKeysAndBuyLeavesTheUserUnpaid() {
        Splash_Purchase_Activity_New offer = Robolectric.buildActivity(Splash_Purchase_Activity_New.class).setup().get();
        // Runs main-thread work posted during setup, so texts set after fetch and billing replies
        // are in place before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Go Premium, play ad-free", offer.goPremiumText.getText().toString());
        assertEquals("Subscribe", offer.selectPackButton.getText().toString());
        assertEquals("Why Premium", offer.benefitsTitleText.getText().toString());
        assertEquals("- Plans renew automatically.", offer.des1Text.getText().toString());
        assertEquals("Continue with ads", offer.continueWithAdsText.getText().toString());
        assertEquals("Best\nvalue", offer.popularTag3Text.getText().toString());
        assertEquals(View.GONE, offer.popularTag1Layout.getVisibility());
        assertEquals(View.VISIBLE, offer.skipAdsLayout.getVisibility());
        // the console's card position (2) names the three-month card and the key at index 2
        assertEquals("premium_3_months", offer.selectedSku);
        assertEquals(0.8f, weight(offer.threeMonthLayout), 0f);
        assertEquals(ContextCompat.getColor(offer, R.color.purchase), background(offer.threeMonthPackLayout));
        assertEquals(ContextCompat.getColor(offer, R.color.light_ads), background(offer.oneYearPackLayout));

        // Each card tap moves selectedSku to that card's key, and the highlight colour and 0.8
        // weight follow it.
        offer.findViewById(R.id.oneMonth_RL).performClick();
        assertEquals("premium_1_month", offer.selectedSku);
        offer.findViewById(R.id.oneYear_RL).performClick();
        assertEquals("premium_1_year", offer.selectedSku);
        assertEquals(0.8f, weight(offer.oneYearLayout), 0f);
        assertEquals(0.9f, weight(offer.oneMonthLayout), 0f);
        assertEquals(ContextCompat.getColor(offer, R.color.purchase), background(offer.oneYearPackLayout));

        ShadowSystemClock.advanceBy(Duration.ofSeconds(3)); // past the buy button's 2 s tap guard
        offer.selectPackButton.performClick();
        // Lets the billing reply posted to the main thread run and show its toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please try after sometime later", ShadowToast.getTextOfLatestToast());
        assertFalse(PrefsHelper.isPurchased(offer));
        assertFalse(offer.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        offer.findViewById(R.id.close).performClick();
        // Closing starts the next screen asynchronously, so the wait uses peek, which leaves the
        // intent queued for the read below.
        assertTrue(StandIn.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 10_000));
        assertEquals(SubSkinHorizontalActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(offer.isFinishing());
    }

    private Instruction0Activity instructions(String removeAdsShown) {
        // The map's key is the screen's class name, and its text value decides whether the
        // remove-ads button shows.
        HashMap<String, String> map = new HashMap<>();
        map.put("Instruction0Activity", removeAdsShown);
        return Robolectric.buildActivity(Instruction0Activity.class, new Intent(app, Instruction0Activity.class)
                .putExtra("skin_name", "Alucard").putExtra("remove_ads_button_hide_show", map)).setup().get();
    }

    @Test
    public void theRemoveAdsButtonFollowsTheMapAndThePaidFlag() throws Exception {
        assertEquals(View.GONE, instructions("false").removeAdsLayout.getVisibility());
        Instruction0Activity screen = instructions("true");
        assertEquals(View.VISIBLE, screen.removeAdsLayout.getVisibility());

        // Tapping the visible button runs the subscription query; the unpaid answer keeps the
        // button and shows the retry toast.
        screen.removeAdsLayout.performClick(); // the subscription is queried: billing's unpaid answer
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please try after sometime later", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.removeAdsLayout.getVisibility());

        // an acknowledged purchase stores paid and tells the screen's listener, which hides the ads views
        MyApp myApp = MyApp.getInstance();
        // The pending callback must be set before the acknowledgement, because the handler reports
        // to this listener.
        myApp.pendingCallback = new PurchaseListener(screen);
        // A purchase made from minimal JSON holding only a token; the OK response code makes the
        // acknowledgement succeed, which stores the paid flag.
        new PurchaseAckHandler(myApp, new Purchase("{\"purchaseToken\":\"t\"}", "s"))
                .onAcknowledgePurchaseResponse(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build());
        // Idles two seconds of main-looper time, so delayed UI work from the listener runs before
        // the visibility checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, screen.removeAdsLayout.getVisibility());
        assertEquals(View.GONE, screen.adsLayout.getVisibility());
        // A freshly built screen reads the stored paid flag and hides the button even though the
        // map says true.
        assertEquals(View.GONE, instructions("true").removeAdsLayout.getVisibility());
    }
}
