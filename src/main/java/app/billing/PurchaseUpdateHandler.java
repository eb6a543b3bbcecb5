package app.billing;

import android.content.SharedPreferences;

import com.android.billingclient.api.Purchase;
import com.karumi.dexter.R;

import java.util.List;

import bravetec.pro.mlskintools.other.MyApp;

public final class PurchaseUpdateHandler  {
	public final MyApp app;
	
	public PurchaseUpdateHandler(MyApp app) {
		this.app = app;
	}

	public final void onPurchasesUpdated(final b.e.a.a.g_2 result, final List<Purchase> purchases) {
		MyApp myApp = app;
		SharedPreferences prefs = myApp.getSharedPreferences(myApp.getString(R.string.app_name), 0);
		int responseCode = result.a_4;
		
		final boolean done = purchases.size() > 0;
		
		boolean purchased = false;
		
		if(done) {
			purchased = purchases.get(0).c.optInt("purchaseState", 1) != 4;
		}
		
		if(done && purchased) {
			// 0 = OK, 7 = item already owned
			if(result.a_4 == 0
					|| result.a_4 == 7){
				PrefsHelper.setPurchased(myApp.getApplicationContext(), true);
				prefs.getBoolean("Purchased", false);
			}
			
		}
		else {
			PrefsHelper.setPurchased(myApp.getApplicationContext(), false);
		}
	}
}
