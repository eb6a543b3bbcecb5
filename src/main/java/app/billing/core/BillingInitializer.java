/*
 * Holds the Android context and builds the BillingWorker that does the billing work, passing this
 * initializer along with the purchase listener and result callback.
 */
package app.billing.core;

import android.content.Context;

import com.android.billingclient.api.PurchasesUpdatedListener;

public final class BillingInitializer {

  public final Context context;
  public final BillingWorker worker;

  public BillingInitializer(
      Context context, PurchasesUpdatedListener listener,
      ResultCallback callback) {
    // The context is set before the worker is built, so the initializer handed to the worker
    // already carries it.
    this.context = context;
    this.worker = new BillingWorker(this, listener,callback);
  }

}
