/*
 * Turns a purchases query result into the stored purchased flag. The flag is set when the first
 * purchase is in the PURCHASED state and the response is OK or already-owned. It is cleared when
 * the list is empty or the first purchase is not purchased.
 */
package app.billing;

import android.content.SharedPreferences;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import bravetec.pro.mlskintools.R;

import java.util.List;

import bravetec.pro.mlskintools.other.MyApp;

public final class PurchaseUpdateHandler implements PurchasesResponseListener {
	public final MyApp app;
	
	public PurchaseUpdateHandler(MyApp app) {
		this.app = app;
	}

	@Override
	public final void onQueryPurchasesResponse(final BillingResult result, final List<Purchase> purchases) {
		MyApp myApp = app;
		SharedPreferences prefs = myApp.getSharedPreferences(myApp.getString(R.string.app_name), 0);
		int responseCode = result.getResponseCode();
		
		final boolean hasPurchases = purchases.size() > 0;
		
		boolean purchased = false;
		
		if(hasPurchases) {
			// Only the first purchase is checked, and later entries are ignored.
			purchased = purchases.get(0).getPurchaseState() == Purchase.PurchaseState.PURCHASED;
		}
		
		// A purchased item with any other response code leaves the flag unchanged.
		if(hasPurchases && purchased) {
			// 0 = OK, 7 = item already owned
			if(result.getResponseCode() == 0
					|| result.getResponseCode() == 7){
				PrefsHelper.setPurchased(myApp.getApplicationContext(), true);
				prefs.getBoolean("Purchased", false);
			}
			
		}
		else {
			PrefsHelper.setPurchased(myApp.getApplicationContext(), false);
		}
	}
}
