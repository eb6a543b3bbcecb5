/*
 * Runs once the remote config task completes. It starts app open ads, starts billing, and then
 * marks the config as fetched.
 */
package app.billing;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import bravetec.pro.mlskintools.AdClass.AppOpenManager;
import bravetec.pro.mlskintools.other.MyApp;

public final class RemoteConfigFetchListener implements OnCompleteListener {
    public final MyApp.EmptyCallback holder;

    public RemoteConfigFetchListener(MyApp.EmptyCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onComplete(Task task) {
        Log.v("dsfsdf", "3");
        new AppOpenManager(MyApp.getInstance());
        ((AppHolder) holder).app.initBilling();
        // Set last, so anything reading the volatile flag sees it only after billing has been
        // started.
        AdFlags.configFetched = true;
    }
}
