/*
 * Receives the result of the interstitial started by SubSkinClickListener and opens the
 * instructions either way. Only onDismiss resets the shared no_of_click counter to zero.
 */
package app.skin.list;

import app.billing.PrefsHelper;
import app.net.NetworkUtils;

import bravetec.pro.mlskintools.Models.SubSkinModel;

public class SubSkinInterstitialCallback implements NetworkUtils.DialogListener {
    public final SubSkinAdapter adapter;
    public final SubSkinModel skin;
    public final PrefsHelper counter;

    public SubSkinInterstitialCallback(SubSkinAdapter adapter, SubSkinModel skin, PrefsHelper counter) {
        this.adapter = adapter;
        this.skin = skin;
        this.counter = counter;
    }

    @Override
    public void onConfirm() {
        adapter.openInstructions(skin);
    }

    @Override
    public void onDismiss() {
        // Resetting to 0 restarts the count of clicks before the next interstitial.
        counter.savePref(adapter.activity, 0, "no_of_click");
        adapter.openInstructions(skin);
    }
}
