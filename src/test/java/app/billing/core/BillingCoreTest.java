/*
 * Unit tests, with no device runner, of two billing core pieces. ProductOffer is built from JSON
 * and compared for equality and hash codes by product id, type and offer token.
 * ProductDetailsTimeoutTask is run directly and must report an empty product list through a
 * ProductDetailsCallback. The test also pins the timeout code and message of
 * BillingResults.FALLBACK_RESULT.
 */
package app.billing.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.billing.ProductDetailsCallback;

public class BillingCoreTest {

    /**
     * Parses the text with org.json and passes the object to ProductOffer's constructor; malformed
     * JSON throws and fails the calling test.
     */
    private static ProductOffer offer(String json) throws Exception {
        return new ProductOffer(new JSONObject(json));
    }

    @Test
    public void productOfferEqualsByIdTypeAndOfferToken() throws Exception {
        // The same three fields appear in another key order in b, which must still equal a with
        // the same hash code, as HashMap and HashSet rely on.
        ProductOffer a = offer("{\"productId\":\"premium\",\"productType\":\"subs\",\"offerToken\":\"t1\"}");
        ProductOffer b = offer("{\"productType\":\"subs\",\"offerToken\":\"t1\",\"productId\":\"premium\"}");
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());

        // Each of the next four offers differs from a in one field: id, type, token, or a missing
        // token. A plain String must also be unequal.
        assertNotEquals(a, offer("{\"productId\":\"other\",\"productType\":\"subs\",\"offerToken\":\"t1\"}"));
        assertNotEquals(a, offer("{\"productId\":\"premium\",\"productType\":\"inapp\",\"offerToken\":\"t1\"}"));
        assertNotEquals(a, offer("{\"productId\":\"premium\",\"productType\":\"subs\",\"offerToken\":\"t2\"}"));
        assertNotEquals(a, offer("{\"productId\":\"premium\",\"productType\":\"subs\"}"));
        assertNotEquals(a, "premium");

        // An empty offer token is kept as null, so it equals a missing one.
        ProductOffer empty = offer("{\"productId\":\"premium\",\"productType\":\"subs\",\"offerToken\":\"\"}");
        ProductOffer missing = offer("{\"productId\":\"premium\",\"productType\":\"subs\"}");
        assertNull(empty.offerToken);
        assertEquals(empty, missing);
        assertEquals(empty.hashCode(), missing.hashCode());
        // With no productId key the id falls back to the empty string rather than null.
        assertEquals("", offer("{}").productId);
    }

    @Test
    public void productDetailsTimeoutTaskReportsTheFallbackResult() {
        List<List<ProductDetails>> reported = new ArrayList<>();
        // reported::add is the callback's sink, so running the task on this thread records every
        // list it reports.
        new ProductDetailsTimeoutTask(new ProductDetailsCallback(reported::add)).run();

        assertEquals(1, reported.size());
        assertNotNull(reported.get(0));
        assertTrue(reported.get(0).isEmpty());
        assertEquals(BillingClient.BillingResponseCode.SERVICE_TIMEOUT, BillingResults.FALLBACK_RESULT.getResponseCode());
        assertEquals("Timeout communicating with service.", BillingResults.FALLBACK_RESULT.getDebugMessage());
    }
}
