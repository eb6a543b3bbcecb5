/*
 * Shows a horizontal strip of categories read from the remote-config JSON "wallpaper_category" and
 * a two-column grid of wallpaper image URLs fetched with Volley from two configured sources,
 * "unw_api" and "pw_api". onCreate binds the views, picks the ad layout, fills categoryItems and
 * starts the initial requests. After that, the keyboard search action and category taps pass the
 * same query to both search methods. Both methods clear and append to the single wallpaperItems
 * list that wallpaperAdapter was built with, so the grid shows the two result sets together in
 * arrival order. Volley delivers responses on the main thread, where the callbacks update
 * progressBar and the adapter.
 */
package com.Prisanex.Activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.billing.PrefsHelper;
import app.billing.RemoteConfig;
import app.wallpaper.AuthorizedRequest;
import app.wallpaper.BackClickListener;
import app.wallpaper.ErrorLogListener;
import app.wallpaper.LogErrorListener;
import app.wallpaper.NoOpErrorListener;
import app.wallpaper.PhotosResponseListener;
import app.wallpaper.SearchClickListener;
import app.wallpaper.SearchResponseListener;
import app.wallpaper.SilentErrorListener;
import app.wallpaper.model.WallpaperItem;
import app.wallpaper.ui.SliderAdapter;
import app.wallpaper.ui.WallpaperAdapter;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class also serves as SliderAdapter.SliderCallback: categoryAdapter is given this activity
 * and reports taps through onCategoryClicked.
 */
@SuppressLint("NotifyDataSetChanged")
public class HomeScreenActivity extends AppCompatActivity implements SliderAdapter.SliderCallback {
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * A single bundle is reused for every logged event, so each putString adds a key and later
     * events also carry the earlier keys.
     */
    public Bundle analyticsBundle;
    public ProgressBar progressBar;
    /**
     * Backing list for categoryAdapter. It is filled once in onCreate from remote config, and
     * onCategoryClicked indexes into it by position.
     */
    public ArrayList<WallpaperItem> categoryItems;
    /**
     * Backing list for wallpaperAdapter, shared by the initial loads and both search paths. It is
     * only cleared and appended to, never replaced, so the adapter keeps the same list.
     */
    public ArrayList<WallpaperItem> wallpaperItems;
    public SliderAdapter categoryAdapter;
    public WallpaperAdapter wallpaperAdapter;
    public RecyclerView categoryRecyclerView, wallpaperRecyclerView;
    public RelativeLayout adContainer, adContainerWallpaperLayout;
    public EditText searchEditText;
    public ImageView backButton, searchIcon;
    public TemplateView nativeAdView;
    public static final int INITIAL_INDEX = 0;

    /**
     * The lists are created here so that both exist before onCreate builds the adapters around
     * them.
     */
    public HomeScreenActivity() {
        categoryItems = new ArrayList<>();
        wallpaperItems = new ArrayList<>();
    }

    /**
     * Replaces wallpaperItems with results for query from the "unw_api" source. Call only after
     * onCreate, because the callback uses progressBar and wallpaperAdapter. The URL is unw_api +
     * the encoded query + "&client_id=" + unw_auth. With api "A", query "cars" and key "K" it is
     * "Acars&client_id=K", so the configured value must already hold a '?' and end where a query
     * value can follow.
     */
    public final void loadUnsplashWallpapers(String query) {
        wallpaperItems.clear();

        RemoteConfig.ensureLoaded();
        String apiUrl = RemoteConfig.remoteConfig.getString("unw_api");
        RemoteConfig.ensureLoaded();
        String url = apiUrl + Uri.encode(query) + "&client_id=" + RemoteConfig.remoteConfig.getString("unw_auth");

        Volley.newRequestQueue(this).add(new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object o) {
                        // Each result needs a "urls" object with a "regular" string. A missing key
                        // throws JSONException, which is printed and ends the loop; items added so
                        // far stay in the list, but notifyDataSetChanged is skipped.
                        JSONObject response = (JSONObject) o;
                        try {
                            // The spinner is hidden before parsing, so it is hidden even when the
                            // JSON turns out to be malformed.
                            progressBar.setVisibility(View.GONE);
                            JSONArray results = response.getJSONArray("results");
                            for (int i = 0; i < results.length(); i++) {
                                JSONObject result = results.getJSONObject(i);
                                JSONObject urls = result.getJSONObject("urls");
                                WallpaperItem wallpaperItem = new WallpaperItem();
                                wallpaperItem.webformatUrl = urls.getString("regular");
                                wallpaperItems.add(wallpaperItem);
                            }
                            wallpaperAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, ErrorLogListener.instance));
    }

    /**
     * Replaces wallpaperItems with up to 30 portrait image URLs for query from the "pw_api"
     * source, first page only. Call it after onCreate, because it shows progressBar at once. With
     * pw_api "B" and query "red car" the URL is "Bsearch?query=red%20car&per_page=30&page=1", so
     * the configured value must end where a path segment can follow.
     */
    public final void searchPexelsWallpapers(String query) {
        wallpaperItems.clear();
        progressBar.setVisibility(View.VISIBLE);

        RemoteConfig.ensureLoaded();
        String url = RemoteConfig.remoteConfig.getString("pw_api") + "search?query=" + Uri.encode(query) + "&per_page=30&page=1";

        Volley.newRequestQueue(this).add(new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object o) {
                        JSONObject response = (JSONObject) o;
                        try {
                            progressBar.setVisibility(View.GONE);
                            // Parsing fails the same way as for the other source: a missing
                            // "photos", "src" or "portrait" stops the loop before
                            // notifyDataSetChanged.
                            JSONArray photoArray = response.getJSONArray("photos");
                            for (int i = 0; i < photoArray.length(); i++) {
                                JSONObject photoObject = photoArray.getJSONObject(i);
                                JSONObject src = photoObject.getJSONObject("src");
                                WallpaperItem wallpaperItem = new WallpaperItem();
                                wallpaperItem.webformatUrl = src.getString("portrait");
                                wallpaperItems.add(wallpaperItem);
                            }
                            wallpaperAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, SilentErrorListener.instance) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", RemoteConfig.getPwAuth());
                return headers;
            }
        });
    }

    @Override
    public void onCategoryClicked(int position) {
        // position must be a valid index into categoryItems, and the tab's title becomes the
        // search text for both sources. The second call clears the list again before either
        // response can be delivered, so the results of both sources are appended to the same
        // emptied list.
        String categoryName = categoryItems.get(position).title;
        loadUnsplashWallpapers(categoryName);
        searchPexelsWallpapers(categoryName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(bravetec.pro.mlskintools.R.layout.activity_home_screen);

        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        this.analyticsBundle = new Bundle();

        categoryRecyclerView = findViewById(bravetec.pro.mlskintools.R.id.idRVCategories);
        wallpaperRecyclerView = findViewById(bravetec.pro.mlskintools.R.id.idRVWallpapers);
        searchEditText = findViewById(bravetec.pro.mlskintools.R.id.idEdtSearch);
        backButton = findViewById(bravetec.pro.mlskintools.R.id.back_wallpaper);
        searchIcon = findViewById(bravetec.pro.mlskintools.R.id.idIVSearch);
        progressBar = findViewById(bravetec.pro.mlskintools.R.id.idPBLoading);
        nativeAdView = findViewById(bravetec.pro.mlskintools.R.id.nativeView2);
        adContainerWallpaperLayout = findViewById(bravetec.pro.mlskintools.R.id.adView_wallpaper_Rl);
        adContainer = findViewById(bravetec.pro.mlskintools.R.id.adView_wallpaper);

        this.analyticsBundle.putString("Wallpaper_Home_Screen_IN","Wallpaper_Home_Screen_IN");
        this.firebaseAnalytics.logEvent("Wallpaper_Home_Screen_IN", this.analyticsBundle);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(bravetec.pro.mlskintools.R.color.statusbar));

        // Remote config picks the ad format shown on this screen
        if (!PrefsHelper.isPurchased(this)) {
            // Value 1 shows the native template, 2 shows the banner, and any other value hides
            // both containers.
            if (RemoteConfig.getNativeBannerWallpaperVisibility() == 1) {
                nativeAdView.setVisibility(View.VISIBLE);
                // A preload flag of 1 calls showNativeExitAd instead of showNativeAd, with the
                // same placement name.
                if (RemoteConfig.getPreloadNativeEnabled() == 1) {
                    AdManager.showNativeExitAd(this, nativeAdView, "native_wallpaper");
                } else {
                    AdManager.showNativeAd(this, nativeAdView, "native_wallpaper");
                }
            } else if (RemoteConfig.getNativeBannerWallpaperVisibility() == 2) {
                adContainer.setVisibility(View.VISIBLE);
                AdManager.showBanner(this, adContainer, adContainerWallpaperLayout, 0);
            } else {
                RemoteConfig.getNativeBannerWallpaperVisibility();
                nativeAdView.setVisibility(View.GONE);
                adContainer.setVisibility(View.GONE);
            }
        } else {
            // Purchasers see neither ad layout on this screen.
            nativeAdView.setVisibility(View.GONE);
            adContainer.setVisibility(View.GONE);
        }

        LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        wallpaperAdapter = new WallpaperAdapter(wallpaperItems, this, 2);
        categoryAdapter = new SliderAdapter(categoryItems, this, this);

        categoryRecyclerView.setLayoutManager(categoryLayoutManager);
        categoryRecyclerView.setAdapter(categoryAdapter);

        GridLayoutManager wallpaperGridLayout = new GridLayoutManager(this, 2);
        wallpaperRecyclerView.setLayoutManager(wallpaperGridLayout);
        wallpaperRecyclerView.setAdapter(wallpaperAdapter);

        try {
            RemoteConfig.ensureLoaded();
            // Expects a JSON object with a "tabs" array whose entries each hold "category" and
            // "imgUrl" strings, e.g. {"tabs":[{"category":"Cars","imgUrl":"..."}]}. Invalid JSON
            // or a missing key is printed and stops parsing; tabs added before the bad one are
            // kept.
            String categoryJson = RemoteConfig.remoteConfig.getString("wallpaper_category");
            JSONObject categoryConfig = null;
            categoryConfig = new JSONObject(categoryJson);

            JSONArray tabs = categoryConfig.getJSONArray("tabs");
            if (tabs.length() != 0)
            {
                for (int i = 0; i < tabs.length(); ++i) {
                    JSONObject tab = tabs.getJSONObject(i);

                    String category = tab.getString("category");
                    String imgUrl = tab.getString("imgUrl");
                    categoryItems.add(new WallpaperItem(category,imgUrl));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        wallpaperItems.clear();
        progressBar.setVisibility(View.VISIBLE);

        RemoteConfig.ensureLoaded();
        String apiUrl = RemoteConfig.remoteConfig.getString("unw_api");
        RemoteConfig.ensureLoaded();
        // The initial fetch uses the fixed query "photo": with unw_api "A" and key "K" the URL is
        // "Aphoto&client_id=K". SearchResponseListener handles the response instead of the inline
        // parser in loadUnsplashWallpapers.
        String url = apiUrl + "photo&client_id=" + RemoteConfig.remoteConfig.getString("unw_auth");
        Volley.newRequestQueue(this).add(new JsonObjectRequest(Request.Method.GET, url, null, new SearchResponseListener(this), new NoOpErrorListener(this)));

        // The list is cleared again before the first response can arrive, so both initial result
        // sets are appended to the emptied list.
        wallpaperItems.clear();
        progressBar.setVisibility(View.VISIBLE);

        RemoteConfig.ensureLoaded();
        String curatedUrl = RemoteConfig.remoteConfig.getString("pw_api") + "curated?per_page=30&page=1";
        // Initial request for the first curated page of 30 from "pw_api", built with
        // AuthorizedRequest and handled by PhotosResponseListener.
        Volley.newRequestQueue(this).add(new AuthorizedRequest(this, Request.Method.GET, curatedUrl, null,
                new PhotosResponseListener(this), new LogErrorListener(this)));

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // This event is logged for every editor action, including actions that are not a
                // search.
                analyticsBundle.putString("Wallpaper_Home_Screen_search_click","Wallpaper_Home_Screen_search_click");
                firebaseAnalytics.logEvent("Wallpaper_Home_Screen_search_click", analyticsBundle);

                // Only the search action starts a query and returns true to consume the event;
                // other actions return false, so TextView's default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String query = searchEditText.getText().toString();
                    loadUnsplashWallpapers(query);
                    searchPexelsWallpapers(query);
                    return true;
                }
                return false;
            }
        });

        searchIcon.setOnClickListener(new SearchClickListener(this));
        backButton.setOnClickListener(new BackClickListener(this));
    }
}
