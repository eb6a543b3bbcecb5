/*
 * Shows a list of sub skins in a RecyclerView, with an optional native ad row at position 2 for
 * users who have not purchased. Remote config is read in the constructor for the ad interval and
 * the Remove_Ads visibility map, and on every bind to choose the ad call. The PrefsHelper purchase
 * flag is rechecked at type, creation, bind and count time. Rows after the ad map to item index
 * position minus one, and titles get search terms highlighted.
 */
package app.skin.list;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.billing.PrefsHelper;
import app.billing.RemoteConfig;

import com.bumptech.glide.Glide;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import bravetec.pro.mlskintools.Activity.Instruction0Activity;
import bravetec.pro.mlskintools.Activity.SubSkinActivity;
import bravetec.pro.mlskintools.Models.SubSkinModel;
import bravetec.pro.mlskintools.R;

@SuppressLint("NotifyDataSetChanged")
public class SubSkinAdapter extends RecyclerView.Adapter {
    public ArrayList<SubSkinModel> subSkins;


    public Activity activity;
    public static long lastClickTime = 0;
    public int nativeAdInterval;
    /**
     * Counts binds; the ad row loads an ad only while this count is at most its position.
     */
    public int shownCount = 0;
    public FirebaseAnalytics analytics;
    public Bundle analyticsBundle;
    /**
     * Maps each Remove_Ads entry's title to its hide_show value, and is sent to the instruction
     * screen.
     */
    public HashMap<String,String> removeAdsVisibility=new HashMap<>();

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView image;
        public TemplateView adView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.idTVCourse);
            image = itemView.findViewById(R.id.idIVcourseIV);
           ProgressBar progressBar=itemView.findViewById(R.id.progress_bar);


            adView = itemView.findViewById(R.id.my_template);

        }
    }

    public SubSkinAdapter(ArrayList<SubSkinModel> models, Activity activity) {
        this.subSkins =  models;
        this.activity = activity;
        shownCount = 0;
        RemoteConfig.ensureLoaded();
        // parseInt throws NumberFormatException if the remote value is not a whole number, which
        // fails construction.
        nativeAdInterval = Integer.parseInt(RemoteConfig.remoteConfig.getString("native_inner_ui_cnt"));
        try {
            // Expects an object whose Remove_Ads field holds an array of entries with title and
            // hide_show. On malformed input the exception is printed and the entries read so far
            // are kept.
            JSONObject jsonObject = new JSONObject(RemoteConfig.getRemoveAdsButtonVisibility());
            JSONArray jsonArray=new JSONArray(jsonObject.getString("Remove_Ads"));
            for (int i=0;i<jsonArray.length();i++){
                JSONObject entry=jsonArray.getJSONObject(i);
                String key=entry.getString("title");
                String value=entry.getString("hide_show");
                removeAdsVisibility.put(key,value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        analytics = FirebaseAnalytics.getInstance(activity);
        analyticsBundle = new Bundle();
        analyticsBundle.putString("subSkinAdapter_IN", "subSkinAdapter_IN");
        analytics.logEvent("subSkinAdapter_IN", analyticsBundle);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the ad row, chosen only at position 2 when the native view-all flag is 1 and
        // there is no purchase.
        if (position == 2 && RemoteConfig.getNativeViewAllClickVisibility()==1 && !PrefsHelper.isPurchased(activity)) {
            return 0;
        }else{
            return 1;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_list_layout, parent, false);
        // The ad layout is inflated only for type 0 while not purchased; otherwise the card layout
        // is kept.
        if(!PrefsHelper.isPurchased(activity) && viewType ==0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_ads_view, parent, false);
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;
        subSkins.size();
        if(!PrefsHelper.isPurchased(activity) && getItemViewType(position) == 0){
            // Example: a first pass binds positions 0 and 1, raising the count to 2, so position 2
            // loads an ad and the count becomes 3. Scrolling back to position 2 later finds the
            // count above 2, so the ad is not reloaded.
            if(shownCount<=position){
                shownCount++;
                // If purchased, the ad view is hidden. Otherwise the preload flag picks between
                // the two AdManager calls, both with the native_view_all placement, and any other
                // flag mix hides the view.
                if(PrefsHelper.isPurchased(activity)){
                    viewHolder.adView.setVisibility(View.GONE);
                }
                else if (RemoteConfig.getNativeViewAllClickVisibility()==1 && RemoteConfig.getPreloadNativeEnabled() == 1) {
                    AdManager.showNativeExitAd(activity,viewHolder.adView,"native_view_all");

                } else if (RemoteConfig.getNativeViewAllClickVisibility()==1 && RemoteConfig.getPreloadNativeEnabled() == 0) {
                    AdManager.showNativeAd(activity,viewHolder.adView,"native_view_all");
                }else {
                    viewHolder.adView.setVisibility(View.GONE);
                }
            }

        }else {
            int itemPosition = position;
            // When the ad row is present, positions 0 and 1 map directly and later ones skip it,
            // so position 3 shows item 2. Without the ad row, position equals item index.
            if (RemoteConfig.getNativeViewAllClickVisibility() == 1 && !PrefsHelper.isPurchased(activity) && position<2) {
                itemPosition=position;
            }else if(RemoteConfig.getNativeViewAllClickVisibility() == 1 && !PrefsHelper.isPurchased(activity)){
                itemPosition=position-1;
            }
            SubSkinModel model = subSkins.get(itemPosition);
            final String searchTerms = SubSkinActivity.searchQuery;
            final String skinTitle = model.name;
            if (searchTerms != null && !searchTerms.isEmpty()) {
                SpannableString spannableString = new SpannableString(skinTitle);
                // Terms are split on single spaces and matched case-insensitively, and only each
                // term's first match in the title is highlighted. For "Dark Lord" and the query
                // "lord", red bold covers indices 5 to 9.
                String[] terms = searchTerms.split(" ");
                for (String term : terms) {
                    int startIndex = skinTitle.toLowerCase(Locale.US).indexOf(term.toLowerCase(Locale.US));
                    int endIndex = startIndex + term.length();
                    if (startIndex != -1) {
                        // Define a custom color
                        ColorStateList colorStateList = new ColorStateList(
                                new int[][]{new int[]{}},
                                new int[]{Color.RED}
                        );
                        // Create a new TextAppearanceSpan with custom color
                        TextAppearanceSpan span = new TextAppearanceSpan(null, Typeface.BOLD, -1, colorStateList, null);
                        spannableString.setSpan(span, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                viewHolder.title.setText(spannableString);
            } else {
                viewHolder.title.setText(skinTitle);
            }
            // A thumbnail at 5% of full size loads first, then the full image, centre-cropped.
            Glide.with(activity).load(model.imgUrl).thumbnail(.05f).centerCrop().into(viewHolder.image);
            viewHolder.image.setOnClickListener(new SubSkinClickListener(this, model));
            // Card binds also advance the count that gates ad loading.
            shownCount++;

        }
    }


    /**
     * Only swaps the list; the caller must notify the adapter for rows to refresh.
     */
    public void setFilteredList(ArrayList<SubSkinModel> filteredList) {
        this.subSkins = filteredList;
    }

    public void openInstructions(SubSkinModel model) {
        Intent intent = new Intent(activity, Instruction0Activity.class);
        intent.putExtra("skin_name", model.name);
        intent.putExtra("img_url", model.imgUrl);
        intent.putExtra("zip_url", model.zipUrl);
        // HashMap is Serializable, so the map travels as a serializable extra.
        intent.putExtra("remove_ads_button_hide_show",removeAdsVisibility);
        activity.startActivity(intent);
    }


    @Override
    public int getItemCount() {
        int count = subSkins.size();
        if (nativeAdInterval > 0 && count > nativeAdInterval) {
            int totalAds = count / nativeAdInterval;
        }
        // The native slot sits at position 2, so it needs two items before it.
        if(RemoteConfig.getNativeViewAllClickVisibility() == 1 && !PrefsHelper.isPurchased(activity) && count >= 2){
            // For 5 items the list has 6 rows, with the ad at position 2.
            count = count+1;
        }
        return count;
    }
}
