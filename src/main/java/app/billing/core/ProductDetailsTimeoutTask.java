/*
 * A Runnable that, each time it runs, answers its ProductDetailsCallback with
 * BillingResults.FALLBACK_RESULT and a new empty product list.
 */
package app.billing.core;

import java.util.ArrayList;

import app.billing.ProductDetailsCallback;

public final class ProductDetailsTimeoutTask
    implements Runnable {
  public final ProductDetailsCallback listener;

  public ProductDetailsTimeoutTask(
      ProductDetailsCallback listener) {
    this.listener = listener;
  }

  @Override
  public final void run() {
      listener.onResult(BillingResults.FALLBACK_RESULT,new ArrayList<>());
  }
}
