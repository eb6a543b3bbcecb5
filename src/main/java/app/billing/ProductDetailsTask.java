package app.billing;

import app.billing.core.e0;
import app.billing.core.f0;
import app.billing.core.y;
import b.i.b.d.g.i.i_2;
import b.i.b.d.g.i.s;
import b.i.d.s.j.l.b0;

import java.util.ArrayList;
import java.util.HashSet;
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
		String p_type = productType;
		boolean isSubscription = isSubscriptionList;
		String id_s = productIds;
		MyApp.PurchasesListener listener = callback;
		
		myApp.purchases = new ArrayList<>();
		
		if(p_type.equals("subs")) {
			if(isSubscription) {
				// ids come as a bracketed list, e.g. "[id1, id2]"
				String[] ids = id_s.substring(1, id_s.length() -1).split(",");
				
				for(String id : ids) {
					b.e.a.a.l.b_2.a productBuilder = new b.e.a.a.l.b_2.a();
					productBuilder.a = id.replace(" ", "");
					productBuilder.b = "subs";
					myApp.purchases.add(productBuilder.a());
				}
			}
			else {
				b.e.a.a.l.b_2.a productBuilder = new b.e.a.a.l.b_2.a();
				productBuilder.a = id_s;
				productBuilder.b = "subs";
				myApp.purchases = b0.f(new b.e.a.a.l.b_2[]{productBuilder.a()});
			}
		}
		else {
			String[] ids = id_s.split(",");
			
			for(String id : ids) {
				b.e.a.a.l.b_2.a productBuilder = new b.e.a.a.l.b_2.a();
				productBuilder.a = id;
				productBuilder.b = "inapp";
				myApp.purchases.add(productBuilder.a());
			}
		}
		
		String message = "getProductDetails: " + myApp.purchases;
		b.e.a.a.l.a paramsBuilder = new b.e.a.a.l.a();
		List<b.e.a.a.l.b_2> products = myApp.purchases;
		if (products == null || products.isEmpty()) {
			throw new IllegalArgumentException("Product list cannot be empty.");
		}
		HashSet<String> productTypes = new HashSet<>();
		for (b.e.a.a.l.b_2 product : products) {
			if (!"play_pass_subs".equals(product.b)) {
				productTypes.add(product.b);
			}
		}
		if (productTypes.size() > 1) {
			throw new IllegalArgumentException("All products should be of the same product type.");
		}
		paramsBuilder.a = s.t(products);
		b.e.a.a.l params = new b.e.a.a.l(paramsBuilder);
		b.e.a.a.c_2 client = myApp.billingClient;
		ProductDetailsCallback detailsCallback = new ProductDetailsCallback(listener);
		
		b.e.a.a.d_2 billingClientImpl = (b.e.a.a.d_2) client;
		b.e.a.a.g_2 responseCode;
		List<Object> productDetailList;
		if (!billingClientImpl.a()) {
			responseCode = y.j;
			productDetailList = new ArrayList<>();
		}
		else if (!billingClientImpl.o) {
			i_2.f("BillingClient", "Querying product details is not supported.");
			responseCode = y.o;
			productDetailList = new ArrayList<>();
		}
		else if (billingClientImpl.f(new e0(billingClientImpl, params, detailsCallback),
				30000L, new f0(detailsCallback), billingClientImpl.b()) != null) {
			return;
		}
		else {
			responseCode = billingClientImpl.d();
			productDetailList = new ArrayList<>();
		}
		detailsCallback.onResult(responseCode, productDetailList);
	}
}
