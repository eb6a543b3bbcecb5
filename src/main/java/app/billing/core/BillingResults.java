package app.billing.core;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

/**
 * Billing results reported without an answer from the billing service.
 */
public final class BillingResults {

    // Reported when the service did not answer in time.
    public static final BillingResult FALLBACK_RESULT = BillingResult.newBuilder()
            .setResponseCode(BillingClient.BillingResponseCode.SERVICE_TIMEOUT)
            .setDebugMessage("Timeout communicating with service.")
            .build();
}
