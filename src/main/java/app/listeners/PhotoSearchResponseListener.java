/*
 * Volley listener that turns a photo search response into wallpaper items and refreshes the
 * activity's wallpaper adapter.
 */
package app.listeners;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.wallpaper.model.WallpaperItem;

import com.android.volley.Response;

import bravetec.pro.mlskintools.Activity.SubSkinHorizontalActivity;

/**
 * Adds one WallpaperItem per entry in "photos" to activity.wallpaperItems, using that entry's
 * src.portrait URL.
 */
public class PhotoSearchResponseListener implements Response.Listener {
    public final SubSkinHorizontalActivity activity;

    public PhotoSearchResponseListener(SubSkinHorizontalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject json = (JSONObject) response;
        try {
            JSONArray photos = json.getJSONArray("photos");

            // Items are appended, so each response adds to whatever earlier responses put in
            // wallpaperItems.
            for (int i = 0; i < photos.length(); i++) {
                JSONObject photo = photos.getJSONObject(i);
                WallpaperItem item = new WallpaperItem();
                item.webformatUrl = photo.getJSONObject("src").getString("portrait");
                activity.wallpaperItems.add(item);
            }

            // The adapter is notified once, after the loop. If a malformed entry throws
            // JSONException, the items added before it stay in the list but this notification is
            // skipped.
            activity.wallpaperAdapter.notifyDataSetChanged();
            String log = " try ma  " + activity.wallpaperItems;
        } catch (JSONException e) {
            e.printStackTrace();
            e.getMessage();

        }
    }
}
