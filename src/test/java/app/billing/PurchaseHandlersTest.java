/*
 * Checks that MyApp's billing handlers set or clear the Purchased flag in the preferences file
 * named after the app, and tell the pending purchase listener only on success. setUp installs a
 * listener that records each purchase it is told of, and purchase builds a Purchase from JSON with
 * a chosen purchaseState. The last test also runs initBilling and a SubscriptionQuery to show what
 * start-up does with no owned subscription.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.net.NetworkUtils;
import bravetec.pro.mlskintools.R;
import bravetec.pro.mlskintools.other.MyApp;

/** Job 4: the acknowledge, consume and owned-subscription handlers store the paid flag from the results they get. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseHandlersTest {
    private MyApp app;
    private final List<Purchase> told = new ArrayList<>();

    @Before
    public void setUp() {
        app = (MyApp) RuntimeEnvironment.getApplication();
        // Replacing pendingCallback with a recorder lets each test count the onPurchased calls in
        // told.
        app.pendingCallback = new NetworkUtils.PurchaseListener() {
            @Override
            public void onPurchased(Purchase purchase) {
                told.add(purchase);
            }

            @Override
            public void onCancelled() {
            }
        };
    }

    private boolean paid() {
        // Reads the same file and key the handlers write; false if the key was never set.
        return app.getSharedPreferences(app.getString(R.string.app_name), 0).getBoolean("Purchased", false);
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    private static Purchase purchase(int state) throws Exception {
        // Only the state changes between purchases; the tests use 0 and 4.
        return new Purchase("{\"productId\":\"premium_1_month\",\"purchaseState\":" + state + ",\"purchaseToken\":\"t\"}", "sig");
    }

    @Test
    public void acknowledgeAndConsumeResultsDecideThePaidFlagAndTellThePurchaseListener() throws Exception {
        Purchase purchase = purchase(0);
        new PurchaseAckHandler(app, purchase).onAcknowledgePurchaseResponse(result(BillingResponseCode.OK));
        assertTrue(paid());
        new PurchaseAckHandler(app, purchase).onAcknowledgePurchaseResponse(result(BillingResponseCode.ERROR));
        assertFalse(paid());
        new PurchaseAckHandler(app, purchase).onAcknowledgePurchaseResponse(result(BillingResponseCode.ITEM_ALREADY_OWNED));
        assertTrue(paid());
        // OK and ITEM_ALREADY_OWNED both set the flag and tell the listener, while ERROR clears
        // the flag without telling it, so 2.
        assertEquals(2, told.size());

        new PurchaseConsumeHandler(app, purchase).onConsumeResponse(result(BillingResponseCode.ERROR), "t");
        assertEquals(2, told.size());
        new PurchaseConsumeHandler(app, purchase).onConsumeResponse(result(BillingResponseCode.OK), "t");
        // A failed consume tells no one; a successful one adds the third entry.
        assertEquals(List.of(purchase, purchase, purchase), told);
    }

    @Test
    public void ownedSubscriptionsAtStartRestoreTheFlag() throws Exception {
        PurchaseUpdateHandler handler = new PurchaseUpdateHandler(app);
        handler.onQueryPurchasesResponse(result(BillingResponseCode.OK), List.of(purchase(0)));
        assertTrue(paid());
        handler.onQueryPurchasesResponse(result(BillingResponseCode.ERROR), List.of(purchase(0)));
        // An ERROR result leaves the flag as the earlier query set it, even with an owned purchase
        // in the list.
        assertTrue(paid()); // a failed query with an owned purchase changes nothing
        handler.onQueryPurchasesResponse(result(BillingResponseCode.OK), List.of(purchase(4)));
        assertFalse(paid()); // pending is not paid

        // at start, the real client with no Play Store lists no subscription: unpaid
        PrefsHelper.setPurchased(app, true);
        app.initBilling();
        new SubscriptionQuery(app).onDone();
        assertFalse(paid());
    }
}
