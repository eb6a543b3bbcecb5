/*
 * Callback with no arguments; BillingInitializer passes one on to its BillingWorker.
 */
package app.billing.core;

public interface ResultCallback {
    void onResult();
}
