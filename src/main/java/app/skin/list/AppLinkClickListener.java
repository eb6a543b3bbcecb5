/*
 * Opens the URL stored under the item's app_link key with a generic ACTION_VIEW intent started
 * from the adapter's activity. If the key is missing, the JSONException is printed and nothing
 * opens.
 */
package app.skin.list;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

public class AppLinkClickListener implements View.OnClickListener {
    public final SkinCardAdapter adapter;
    public final JSONObject item;

    public AppLinkClickListener(SkinCardAdapter adapter, JSONObject item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        try {
            // Read at click time, so the item's current app_link value is used.
            String url = item.getString("app_link");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            adapter.activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
