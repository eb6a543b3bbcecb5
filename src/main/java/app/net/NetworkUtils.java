/*
 * Helpers for network checks and the no-internet dialog, plus listener interfaces for purchase and
 * dialog outcomes. isNetworkAvailable registers the shared change receiver the first time it runs,
 * then reports whether the active network is connected or connecting. showNoInternetDialog shows a
 * styled dialog whose close button cancels it.
 */
package app.net;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Button;

import com.android.billingclient.api.Purchase;

import bravetec.pro.mlskintools.R;

public class NetworkUtils {

    // one receiver for the whole app, registered on the application context by the first check
    public static NetworkChangeReceiver networkChangeReceiver;

    public static boolean isNetworkAvailable(Context context) {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The static field is the guard, so later calls from any context skip registration.
        if (networkChangeReceiver == null) {
            networkChangeReceiver = new NetworkChangeReceiver();
            context.getApplicationContext().registerReceiver(networkChangeReceiver, intentFilter);
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting counts as available, and no active network gives
        // false.
        return info != null && info.isConnectedOrConnecting();
    }

    public static void showNoInternetDialog(Activity activity) {
        // A new dialog is built on each call, so repeated calls stack separate dialogs.
        final Dialog dialog = new Dialog(activity, R.style.MyDialog);
        dialog.setContentView(R.layout.nointernet_dialog);
        Button closeButton = dialog.findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    public interface PurchaseListener {
        void onPurchased(Purchase purchase);

        void onCancelled();
    }

    public interface DialogListener {
        void onConfirm();

        void onDismiss();
    }

}
