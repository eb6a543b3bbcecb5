/*
 * Volley success callback for search results shaped as results[i].urls.regular. Each url becomes a
 * WallpaperItem appended to the activity's wallpaperItems, followed by one wallpaperAdapter
 * refresh.
 */
package app.wallpaper;

import android.view.View;

import com.android.volley.Response;

import app.wallpaper.model.WallpaperItem;
import com.Prisanex.Activity.HomeScreenActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResponseListener implements Response.Listener {
    public final HomeScreenActivity activity;

    public SearchResponseListener(HomeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonResponse = (JSONObject) response;
        // Hidden first, so the spinner stops even if parsing throws.
        activity.progressBar.setVisibility(View.GONE);
        try {
            JSONArray results = jsonResponse.getJSONArray("results");
            for (int i = 0; i < results.length(); i++) {
                JSONObject urls = results.getJSONObject(i).getJSONObject("urls");
                WallpaperItem item = new WallpaperItem();
                JSONObject result = results.getJSONObject(i);
                item.webformatUrl = urls.getString("regular");
                // Appends to whatever the list already holds; a JSONException partway through
                // leaves the earlier items added but the adapter not told.
                activity.wallpaperItems.add(item);
            }
            activity.wallpaperAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
