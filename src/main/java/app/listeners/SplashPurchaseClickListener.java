/*
 * Starts the subscription purchase flow from the splash purchase screen. After logging the click,
 * it needs a network connection and at least 2 seconds since the shared static timestamp. It then
 * restamps the timestamp and asks MyApp to query purchases for selectedSku as a subs product.
 * Results are routed through ProductsCallback to SplashPurchaseCallback.
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import app.billing.ProductsCallback;
import app.net.NetworkUtils;
import bravetec.pro.mlskintools.Activity.Splash_Purchase_Activity_New;
import bravetec.pro.mlskintools.other.MyApp;

public final class SplashPurchaseClickListener implements View.OnClickListener {
    public final Splash_Purchase_Activity_New activity;

    public SplashPurchaseClickListener(Splash_Purchase_Activity_New activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.bundle.putString("splash_purchase_click", "splash_purchase_click");
        activity.firebaseAnalytics.logEvent("splash_purchase_click", activity.bundle);

        if (NetworkUtils.isNetworkAvailable(activity)) {
            long twoSecondsFromTimestamp = Splash_Purchase_Activity_New.timestamp + 2000;
            // Worked example: a click 1500 ms after the last stamp gives -500, so only the wait
            // toast shows and no query starts.
            if (SystemClock.elapsedRealtime() - twoSecondsFromTimestamp < 0) {
                Toast.makeText(activity, "Please wait", Toast.LENGTH_SHORT).show();
            } else {
                // The timestamp is set before the query starts, which also makes
                // SplashPurchaseCallback show the toast if the result arrives within 2 seconds.
                Splash_Purchase_Activity_New.timestamp = SystemClock.elapsedRealtime();
                MyApp myApp = MyApp.getInstance();
                SplashPurchaseCallback callback = new SplashPurchaseCallback(activity);
                ProductsCallback listener = new ProductsCallback(myApp, activity, callback);
                myApp.queryPurchases(activity.selectedSku, false, listener, "subs");
            }
        } else {
            // Offline, no timestamp is set, so a retry after reconnecting is not held back by the
            // guard.
            NetworkUtils.showNoInternetDialog(activity);
        }
    }
}
