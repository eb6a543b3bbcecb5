package app.billing.core;

import com.android.billingclient.api.PurchasesUpdatedListener;

/**
 * Keeps the purchase listener and the result callback of one {@link BillingInitializer}.
 */
public final class BillingWorker {

  public final BillingInitializer initializer;
  public final PurchasesUpdatedListener listener;
  public final ResultCallback callback;

  /**
   * The constructor checks none of the three values, so any field may be null.
   */
  public BillingWorker(
      BillingInitializer initializer, PurchasesUpdatedListener listener,
      ResultCallback callback) {
    this.initializer = initializer;
    this.listener = listener;
    this.callback = callback;
  }
}
