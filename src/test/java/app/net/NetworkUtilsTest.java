/*
 * Robolectric checks of NetworkUtils. isNetworkAvailable follows the shadow ConnectivityManager's
 * active network: connected Wi-Fi gives true and no network gives false. showNoInternetDialog
 * shows a dialog that its close view dismisses.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import bravetec.pro.mlskintools.R;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {

    @Test
    public void networkAvailabilityFollowsTheActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        // Clearing the static receiver field lets the first check register a NetworkChangeReceiver
        // afresh, so exactly one is counted after both checks.
        NetworkUtils.networkChangeReceiver = null; // as at the app's start
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are detailed state, network type, subtype 0, available true and state,
        // giving a connected Wi-Fi network.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetworkUtils.isNetworkAvailable(context));

        // A null active network must read as unavailable rather than throw.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(NetworkUtils.isNetworkAvailable(context));
        // Checking again registers no further receiver.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(registered -> registered.broadcastReceiver instanceof NetworkChangeReceiver).count());
    }

    @Test
    public void noInternetDialogClosesWithItsButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NetworkUtils.showNoInternetDialog(activity);

        // The latest dialog shown by Robolectric is the one showNoInternetDialog opened on the
        // activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
    }
}
