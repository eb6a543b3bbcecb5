package app.billing;

import com.android.billingclient.api.BillingResult;

import java.util.List;

import bravetec.pro.mlskintools.other.MyApp;

/*
 * Passes the queried product details on to a {@link MyApp.PurchasesListener}.
 */
public final class ProductDetailsCallback  {
	public final MyApp.PurchasesListener callback;

	public ProductDetailsCallback(MyApp.PurchasesListener callback){
		this.callback = callback;
	}

	/**
	 * Called with the result of a product details query.
	 * @param result The billing result of the query.
	 * @param productDetailsList The list of product details that was returned.
	 */
	public final void onResult(BillingResult result, List productDetailsList) {
		MyApp app = MyApp.instance;
		String message = "getProductDetails: " + productDetailsList;
		callback.onPurchasesLoaded(productDetailsList);
	}
}
