/*
 * Opens the bound skin straight through SkinCardAdapter.openSkin, skipping the network check,
 * throttle and interstitial used by ThrottledCardClickListener.
 */
package app.skin.list;

import android.view.View;

import org.json.JSONObject;

public final class SkinCardClickListener implements View.OnClickListener{
    public final SkinCardAdapter adapter;
    public final JSONObject item;

    public SkinCardClickListener(SkinCardAdapter adapter, JSONObject item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v){
        adapter.openSkin(item);
    }
}
