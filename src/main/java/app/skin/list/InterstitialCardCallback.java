/*
 * Receives the result of an interstitial shown from ThrottledCardClickListener and opens the skin
 * either way. onConfirm logs int_error_card_adapter first. onDismiss logs int_dismiss_card_adapter
 * and first resets the shared no_of_click counter to zero. That reset restarts the count of clicks
 * until the next interstitial.
 */
package app.skin.list;

import app.billing.PrefsHelper;
import app.net.NetworkUtils;

import org.json.JSONObject;

public class InterstitialCardCallback implements NetworkUtils.DialogListener {
    public final SkinCardAdapter adapter;
    public final JSONObject item;
    public final PrefsHelper counter;

    public InterstitialCardCallback(SkinCardAdapter adapter, JSONObject item, PrefsHelper counter) {
        this.adapter = adapter;
        this.item = item;
        this.counter = counter;
    }

    @Override
    public void onConfirm() {
        // Written into the adapter's shared bundle, so this key stays in it for every later event
        // the adapter logs.
        adapter.bundle.putString("int_error_card_adapter", "int_error_card_adapter");
        adapter.analytics.logEvent("int_error_card_adapter", adapter.bundle);
        adapter.openSkin(item);
    }

    @Override
    public void onDismiss() {
        // Setting the count back to 0 means the next interstitial needs another full round of
        // clicks.
        counter.savePref(adapter.activity, 0, "no_of_click");
        adapter.bundle.putString("int_dismiss_card_adapter", "int_dismiss_card_adapter");
        adapter.analytics.logEvent("int_dismiss_card_adapter", adapter.bundle);
        adapter.openSkin(item);
    }
}
