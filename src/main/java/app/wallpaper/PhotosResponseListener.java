/*
 * Volley success callback that turns a response shaped as photos[i].src.portrait into
 * WallpaperItem entries. The entries are appended to the activity's wallpaperItems, and
 * wallpaperAdapter is refreshed once.
 */
package app.wallpaper;

import android.view.View;

import com.android.volley.Response;

import app.wallpaper.model.WallpaperItem;
import com.Prisanex.Activity.HomeScreenActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotosResponseListener implements Response.Listener {

    public final HomeScreenActivity activity;

    public PhotosResponseListener(HomeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonResponse = (JSONObject) response;
        // Hidden before parsing, so the spinner stops even when the JSON is malformed.
        activity.progressBar.setVisibility(View.GONE);
        try {
            JSONArray photos = jsonResponse.getJSONArray("photos");
            for (int i = 0; i < photos.length(); i++) {
                JSONObject photo = photos.getJSONObject(i);
                WallpaperItem item = new WallpaperItem();
                JSONObject src = photo.getJSONObject("src");
                item.webformatUrl = src.getString("portrait");
                // Items are appended, not replaced; if entry 3 of 5 lacks src, entries 1 and 2
                // stay in the list but the adapter is not notified.
                activity.wallpaperItems.add(item);
            }
            activity.wallpaperAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
