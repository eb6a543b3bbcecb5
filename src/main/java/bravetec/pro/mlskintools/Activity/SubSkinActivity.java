/*
 * Shows a two-column grid of skins for one category. The skins are loaded over HTTP from a URL
 * built from a remote-config base address and the category passed in the launching intent.
 * onCreate wires the views, starts the request, and sets up the remove-ads purchase button, the
 * search box and back handling. fetchSkins fills skinModels from the JSON reply and attaches the
 * adapter only on success. filterSkins then gives the adapter a case-insensitive subset of that
 * list each time the search text changes. Back first clears a non-empty search before leaving the
 * screen.
 */
package bravetec.pro.mlskintools.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ResetSearchClickListener;
import app.listeners.SearchEnterListener;
import app.listeners.ShowPanelClickListener;
import app.net.NetworkUtils;
import app.billing.PrefsHelper;
import app.billing.RemoteConfig;
import app.skin.list.SubSkinAdapter;

import com.android.billingclient.api.Purchase;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import bravetec.pro.mlskintools.Models.SubSkinModel;
import bravetec.pro.mlskintools.R;
import bravetec.pro.mlskintools.other.MyApp;

public class SubSkinActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public ArrayList<SubSkinModel> skinModels;
    public TextView skinTypeText;
    public EditText searchEditText;
    public ImageView clearButton, searchIcon, backButton;
    public String baseUrl, requestUrl, fileExtension;
    public SubSkinAdapter adapter;
    public RelativeLayout removeAdsBtn;
    public ProgressBar progressBar;
    /**
     * Static, so the last typed query is shared by every instance and outlives this screen; it is
     * set on every text change.
     */
    public static String searchQuery = "";
    /**
     * Replaced in onCreate by the map from the intent; its "SubSkinActivity" entry decides whether
     * the remove-ads button shows.
     */
    public HashMap<String, String> removeAdsFlags = new HashMap<>();
    /**
     * Static elapsed-realtime stamp of the last accepted remove-ads tap, shared across instances
     * so the two-second guard still holds after the screen is recreated.
     */
    public static long lastRemoveAdsClickTime;

    public FirebaseAnalytics analytics;
    /**
     * One bundle is reused for every event, so each putString adds a key and later events also
     * carry every key added before them.
     */
    public Bundle analyticsBundle;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_skin);

        Window window = getWindow();

// Enable drawing window background behind system bars
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// Clear the translucent status flag
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// Set your custom status bar color
        window.setStatusBarColor(getResources().getColor(R.color.statusbar));



        analytics = FirebaseAnalytics.getInstance(this);
        analyticsBundle = new Bundle();
        analyticsBundle.putString("Sub_skin_Activity_IN", "Sub_skin_Activity_IN");
        analytics.logEvent("Sub_skin_Activity_IN", analyticsBundle);



        // Ensure Remote Config is loaded before using
        RemoteConfig.ensureLoaded();
        baseUrl = RemoteConfig.remoteConfig.getString("mainurl");
        fileExtension = ".php";


        skinTypeText = findViewById(R.id.tv_skintype);
        searchEditText = findViewById(R.id.edt_search_text);
        clearButton = findViewById(R.id.iv_clear_text);
        searchIcon = findViewById(R.id.iv_search_text);
        backButton = findViewById(R.id.im_back);
        recyclerView = findViewById(R.id.idCourseRV);
        removeAdsBtn = findViewById(R.id.remove_ads_skin_preview);
        progressBar = findViewById(R.id.progress_bar);

        backButton.setVisibility(View.VISIBLE);
        String skinTypeValue = getIntent().getStringExtra("urlextend");
        skinTypeText.setText(getIntent().getStringExtra("skintype"));
        // For example, a urlextend of "Fighter" gives baseUrl + "Fighter.php"; a missing extra
        // puts the text "null" in the middle through string concatenation.
        requestUrl = baseUrl + skinTypeValue + fileExtension;

        // Volley delivers the reply on the main thread, which cannot happen until onCreate
        // returns, so skinModels and adapter, created just below, exist by the time the reply is
        // parsed.
        fetchSkins(requestUrl);

        skinModels = new ArrayList<>();
        adapter = new SubSkinAdapter(skinModels, this);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);

        // If remote config allows "View All"
        if (RemoteConfig.getNativeViewAllClickVisibility() == 1) {
            // And only show it if the user has NOT purchased
            if (!PrefsHelper.isPurchased(this)) {
                // Installed only when config allows it and the user has not bought. Purchase is
                // checked again on each call, so after a purchase position 2 takes one cell on the
                // next layout. Example: positions 0 and 1 share a row, 2 fills a row alone, and 3
                // and 4 share the next.
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Position 2 spans both columns for non-purchased users
                        return (!PrefsHelper.isPurchased(SubSkinActivity.this) && position == 2) ? 2 : 1;
                    }
                });
            }
        }

        recyclerView.setLayoutManager(layoutManager);



        removeAdsFlags = (HashMap) getIntent().getSerializableExtra("remove_ads_button_hide_show");

        // Hidden if the user has purchased, if the map is empty, or if its "SubSkinActivity" entry
        // is anything but "true"; shown only when none of these holds.
        removeAdsBtn.setVisibility((PrefsHelper.isPurchased(this) || removeAdsFlags.size() <= 0 || !Objects.equals(removeAdsFlags.get("SubSkinActivity"), "true")) ? View.GONE : View.VISIBLE);

        removeAdsBtn.setOnClickListener(v -> {

            RemoteConfig.ensureLoaded();

            // The product id is read from remote config at tap time, not in onCreate.
            String sku = RemoteConfig.remoteConfig.getString("sku_key_sub_activity");



            if (NetworkUtils.isNetworkAvailable(this)) {
                long now = SystemClock.elapsedRealtime();
                // Taps less than 2000 ms apart are refused: a tap at 10000 ms after a stamp at
                // 8500 ms gives 1500, so only the toast shows and the stamp is left as it was.
                if (now - lastRemoveAdsClickTime < 2000) {
                    Toast.makeText(SubSkinActivity.this, "Please wait", Toast.LENGTH_SHORT).show();
                    return;
                }
                lastRemoveAdsClickTime = SystemClock.elapsedRealtime();

                analyticsBundle.putString("Sub_skin_Activity_removeAds_click", "Sub_skin_Activity_removeAds_click");


                analytics.logEvent("Sub_skin_Activity_removeAds_click", analyticsBundle);

                NetworkUtils.PurchaseListener purchaseListener = new NetworkUtils.PurchaseListener() {
                    @Override
                    public void onPurchased(Purchase purchase) {

                        String details = "  purchased " + purchase;

                        runOnUiThread(() -> {

                            // runOnUiThread moves this work to the main thread. The Handler
                            // created there waits two seconds, then reads the stored purchase flag
                            // again to hide or show both the ad template and the remove-ads
                            // button.
                            new Handler().postDelayed(() -> {
                                analyticsBundle.putString("remove_Ads_Purchased", "remove_Ads_Purchased");


                                // Log the event
                                analytics.logEvent("remove_Ads_Purchased", analyticsBundle);

                                int adVisibility = PrefsHelper.isPurchased(SubSkinActivity.this) ? View.GONE : View.VISIBLE;

                                findViewById(R.id.my_template).setVisibility(adVisibility);
                                removeAdsBtn.setVisibility(adVisibility);

                            }, 2000);

                        });
                    }

                    @Override
                    public void onCancelled() {

                        analyticsBundle.putString("remove_Ads_NotPurchased", "remove_Ads_NotPurchased");

                        // Log the event
                        analytics.logEvent("remove_Ads_NotPurchased", analyticsBundle);
                    }
                };

                // Both outcomes come back through purchaseListener; only onPurchased changes the
                // views.
                MyApp.getInstance().launchSubscription(SubSkinActivity.this, purchaseListener, sku);
            } else {
                NetworkUtils.showNoInternetDialog(SubSkinActivity.this);
            }
        });

        searchEditText.setOnEditorActionListener(SearchEnterListener.instance);
        searchIcon.setOnClickListener(new ShowPanelClickListener(this));
        clearButton.setOnClickListener(new ResetSearchClickListener(this));


        TextWatcher watcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                // Every keystroke refilters the full list, so the result never depends on earlier
                // filters.
                searchQuery = cs.toString();
                filterSkins(cs.toString());

                // Whitespace-only text counts as empty for the icons but is still used untrimmed
                // as the filter, so "  " keeps only names that contain two spaces.
                if (cs.toString().trim().length() == 0) {
                    clearButton.setVisibility(View.GONE);
                    searchIcon.setVisibility(View.VISIBLE);
                } else {
                    searchEditText.setVisibility(View.VISIBLE);
                    searchIcon.setVisibility(View.GONE);
                    clearButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        searchEditText.addTextChangedListener(watcher);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                analyticsBundle.putString("image_back_click_sub_skin_activity", "image_back_click_sub_skin_activity");

                analytics.logEvent("image_back_click_sub_skin_activity", analyticsBundle);


                finish();
            }
        });

    }

    /**
     * Builds a new list from skinModels, keeping items whose name contains newText ignoring case;
     * an empty newText keeps every item. Example: "lay" keeps "Layla Skin" because both sides are
     * lower-cased before contains. skinModels itself is not changed.
     */
    public final void filterSkins(String newText) {
        ArrayList<SubSkinModel> filteredList = new ArrayList<>();

        for (SubSkinModel skin : skinModels) {
            if (skin.getName().toLowerCase().contains(newText.toLowerCase())) {
                filteredList.add(skin);
            }
        }

        if (filteredList.isEmpty()) {

        }

        // The adapter switches to this subset, and notifyDataSetChanged redraws the whole grid
        // because items may have moved anywhere.
        adapter.setFilteredList(filteredList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {

        analyticsBundle.putString("back_click_sub_skin_activity", "back_click_sub_skin_activity");

        analytics.logEvent("back_click_sub_skin_activity", analyticsBundle);


        // Clearing the text also fires the watcher, which refilters with "" and resets the icons;
        // the direct filterSkins call then repeats that. With an empty box, control goes to the
        // dispatcher for normal back handling.
        if (!searchEditText.getText().toString().equals("")) {
            searchEditText.setText("");
            searchEditText.clearFocus();
            filterSkins("");
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }


    }

    /**
     * Requests url with GET and expects an object whose "data" array has, in its first element, a
     * "stickerPack" array. Each entry becomes a SubSkinModel built from its name, publisher and
     * publisherWebsite strings and is appended to skinModels.
     */
    public final void fetchSkins(String url) {
        StringRequest request = new StringRequest(Request.Method.GET, url,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject object = new JSONObject(response);
                            JSONArray array = object.getJSONArray("data");
                            JSONArray stickerPacks = array.getJSONObject(0).getJSONArray("stickerPack");
                            for (int i = 0; i < stickerPacks.length(); i++) {
                                JSONObject stickerPack = stickerPacks.getJSONObject(i);
                                String name = stickerPack.getString("name");
                                String publisher = stickerPack.getString("publisher");
                                String publisherWebsite = stickerPack.getString("publisherWebsite");
                                SubSkinModel skinModel = new SubSkinModel(name, publisher, publisherWebsite);
                                // If any key is missing, JSONException stops the loop. Entries
                                // added before it stay in skinModels, but the adapter is not
                                // attached; the progress bar goes and the error is shown.
                                skinModels.add(skinModel);

                            }
                            progressBar.setVisibility(View.GONE);

                            // Attached only after parsing, so while loading the grid has no
                            // adapter and only the spinner shows.
                            recyclerView.setAdapter(adapter);
                            skinModels.size();
                        } catch (JSONException e) {
                            e.printStackTrace();

                            e.getMessage();
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(SubSkinActivity.this, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                String errorText = " error " + error;

                // On error it requests "Original%20File.php" under the same base URL. "%20" is a
                // URL-encoded space. When that one fails too, the error is shown.
                String fallbackUrl = baseUrl + "Original%20File" + fileExtension;
                // Comparing against the fallback URL limits retries to one: the first failure
                // switches to the fallback, and a failure of the fallback itself ends here.
                if (!url.equals(fallbackUrl)) {
                    fetchSkins(fallbackUrl);
                } else {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(SubSkinActivity.this, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                }

            }
        });
        Volley.newRequestQueue(this).add(request);
    }
}
