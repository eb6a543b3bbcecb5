/*
 * Builds the product list for a billing details query once onDone signals that the billing client
 * is ready, stores it in the shared queryProducts field of MyApp, and starts an asynchronous
 * query. The id text is read in one of three ways: a bracketed, comma-separated subscription list,
 * a single subscription id, or a plain comma-separated list of in-app ids. Results go to a
 * ProductDetailsCallback, which hands the returned list to the given listener.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import bravetec.pro.mlskintools.other.MyApp;

/*
 * Queries the details of the given product ids once the billing client is ready.
 */
public final class ProductDetailsTask implements MyApp.DoneCallback {
	public final MyApp app;
	public final String productType;
	public final boolean isSubscriptionList;
	public final String productIds;
	public final MyApp.PurchasesListener callback;
	
	
	public ProductDetailsTask(MyApp app, String productType, boolean isSubscriptionList, String productIds, MyApp.PurchasesListener callback) {
		this.app = app;
		this.productType = productType;
		this.isSubscriptionList = isSubscriptionList;
		this.productIds = productIds;
		this.callback = callback;
	}
	
	/**
	 * Builds the product list from the configured ids and queries their details.
	 */
	@Override
	public final void onDone() {
		MyApp myApp = app;
		String type = productType;
		boolean isSubscription = isSubscriptionList;
		String idText = productIds;
		MyApp.PurchasesListener listener = callback;
		
		// Reset on every run so that ids from an earlier query do not pile up in the shared list.
		myApp.queryProducts = new ArrayList<>();
		
		// Only the exact value "subs" selects subscriptions, and every other type is queried as
		// in-app; a null type throws here.
		if(type.equals("subs")) {
			if(isSubscription) {
				// ids come as a bracketed list, e.g. "[id1, id2]"
				String[] ids = idText.substring(1, idText.length() -1).split(",");
				
				// For "[id1, id2]" the split gives "id1" and " id2", and removing spaces leaves
				// "id1" and "id2".
				for(String id : ids) {
					QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
					productBuilder.setProductId(id.replace(" ", ""));
					productBuilder.setProductType("subs");
					myApp.queryProducts.add(productBuilder.build());
				}
			}
			else {
				QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
				productBuilder.setProductId(idText);
				productBuilder.setProductType("subs");
				// Arrays.asList gives a fixed-size list, so any later add to queryProducts throws
				// until the next run resets it.
				myApp.queryProducts = Arrays.asList(new QueryProductDetailsParams.Product[]{productBuilder.build()});
			}
		}
		else {
			// These ids are not trimmed: "a, b" yields "a" and " b".
			String[] ids = idText.split(",");
			
			for(String id : ids) {
				QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
				productBuilder.setProductId(id);
				productBuilder.setProductType("inapp");
				myApp.queryProducts.add(productBuilder.build());
			}
		}
		
		String message = "getProductDetails: " + myApp.queryProducts;
		QueryProductDetailsParams.Builder paramsBuilder = QueryProductDetailsParams.newBuilder();
		List<QueryProductDetailsParams.Product> products = myApp.queryProducts;
		// setProductList throws on an empty list or on products of more than one type.
		paramsBuilder.setProductList(products);
		QueryProductDetailsParams params = paramsBuilder.build();
		BillingClient client = myApp.billingClient;
		ProductDetailsCallback detailsCallback = new ProductDetailsCallback(listener);
		
		client.queryProductDetailsAsync(params, detailsCallback::onResult);
	}
}
