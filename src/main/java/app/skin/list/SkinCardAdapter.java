/*
 * Binds a JSONArray of skin records to card-slider cards, using one of ten layouts chosen by
 * layoutType. Layout 9 shows promotion cards whose click opens the record's app_link. Every other
 * layout shows the skin name, with words from SubSkinHorizontalActivity.searchQuery highlighted,
 * plus publisher images. The publisher icon click goes through ThrottledCardClickListener, which
 * may show an interstitial, and the download text goes to SkinCardClickListener. Both end in
 * openSkin, which starts Instruction0Activity with a remove-ads map that the constructor parses
 * from remote config. The analytics bundle and the static lastClickTime are shared with those
 * listeners and callbacks.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.billing.RemoteConfig;

import com.github.islamkhsh.CardSliderAdapter;

import com.google.firebase.analytics.FirebaseAnalytics;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import bravetec.pro.mlskintools.Activity.Instruction0Activity;
import bravetec.pro.mlskintools.Activity.SubSkinHorizontalActivity;
import bravetec.pro.mlskintools.R;

@SuppressLint("NotifyDataSetChanged")
public class SkinCardAdapter extends CardSliderAdapter {

    /**
     * Each element must be a JSONObject, since bindVH casts it, and the array must be non-null for
     * getItemCount.
     */
    public JSONArray skins;
    // below variable is for our context
    public Activity activity;
    /**
     * Static, so one two-second throttle covers every adapter instance. It is written by
     * ThrottledCardClickListener.
     */
    public static long lastClickTime = 0; // Initialize it to 0
    // below variable selects the card layout to inflate.
    public int layoutType;
    // FirebaseAnalytics To Track/Analyze Data
    public FirebaseAnalytics analytics;
    /**
     * One bundle reused for every event this adapter and its callbacks log, so keys pile up. For
     * example, after an interstitial is dismissed it carries both CardAdapter_IN and
     * int_dismiss_card_adapter.
     */
    public Bundle bundle;

    /**
     * Maps each remote config title to its hide_show value; openSkin forwards it whole to
     * Instruction0Activity.
     */
    public HashMap<String, String> removeAdsMap = new HashMap<>();


    // constructor for our adapter.
    public SkinCardAdapter(JSONArray skins, Activity activity, int layoutType) {
        this.skins = skins;
        this.activity = activity;
        this.layoutType = layoutType;

        try {
            // Expects an object whose Remove_Ads value is a string holding a JSON array. For
            // example, "[{\"title\":\"A\",\"hide_show\":\"show\"}]" yields the entry A to show.
            JSONObject jsonObject = new JSONObject(RemoteConfig.getRemoveAdsButtonVisibility());
            String removeAdsString = jsonObject.getString("Remove_Ads");

            // Create a JSONArray from the removeAdsString
            JSONArray removeAdsArray = new JSONArray(removeAdsString);

            // Now, you can iterate through the JSONArray
            for (int i = 0; i < removeAdsArray.length(); i++) {
                JSONObject removeAd = removeAdsArray.getJSONObject(i);
                String title = removeAd.getString("title");
                String hideShow = removeAd.getString("hide_show");
                // A repeated title keeps the value of its last entry.
                removeAdsMap.put(title, hideShow);
            }
        } catch (JSONException e) {
            // Entries parsed before the failing one stay in the map; the adapter still works with
            // a partial or empty map.
            e.printStackTrace();
        }

        // local FirebaseAnalytics
        analytics = FirebaseAnalytics.getInstance(activity);

        // local bundle
        bundle = new Bundle();

        // track the location
        bundle.putString("CardAdapter_IN", "CardAdapter_IN");
        // Logged once for each adapter built.
        analytics.logEvent("CardAdapter_IN", bundle);
    }

    // creating a variable for our view holder.
    public static class CardViewHolder extends RecyclerView.ViewHolder {
        // creating an imageview for our image and a text view.
        public TextView nameText;
        public ImageView publisherIcon;
        public ImageView logoImage;
        public TextView downloadText;
        public ImageView cardImage;
        public CircleImageView circleImage;
        public TextView titleText;
        public TextView descriptionText;
        public CardView cardView;

        public CardViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.idTVCourse);
            publisherIcon = itemView.findViewById(R.id.idIVcourseIV);
            ProgressBar progressBar = itemView.findViewById(R.id.progress_bar);
            logoImage = itemView.findViewById(R.id.img_card2);
            downloadText = itemView.findViewById(R.id.tv_card_download);
            cardImage = itemView.findViewById(R.id.ImageViewinside);
            circleImage = itemView.findViewById(R.id.imageinside);
            titleText = itemView.findViewById(R.id.title);
            descriptionText = itemView.findViewById(R.id.descinside);
            cardView = itemView.findViewById(R.id.cardviewinside);
            ImageView wallpaper = itemView.findViewById(R.id.idIVWallpaper);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This inflation is the fallback used only when layoutType is outside 0 to 9.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_card_layout, parent, false);

        // viewType is ignored, so all items of one adapter share the same layout.
        switch (layoutType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.circular_item, parent, false);
                return new CardViewHolder(view);
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_card_layout, parent, false);
                return new CardViewHolder(view);
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_collector_layout, parent, false);
                return new CardViewHolder(view);
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.map_card_layout, parent, false);
                return new CardViewHolder(view);
            case 4:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.slide_card, parent, false);
                return new CardViewHolder(view);
            case 5:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.skinkof_card_layout, parent, false);
                return new CardViewHolder(view);
            case 6:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.skin_card_layout, parent, false);
                return new CardViewHolder(view);
            case 7:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_layout, parent, false);
                return new CardViewHolder(view);
            case 8:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ui_card_layout, parent, false);
                return new CardViewHolder(view);
            case 9:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recomanded_view, parent, false);
                return new CardViewHolder(view);
        }
        return new CardViewHolder(view);
    }

    @Override
    public void bindVH(@NonNull RecyclerView.ViewHolder holder, int position) {
        // setting data to our views of recycler view.
        CardViewHolder cardHolder = (CardViewHolder) holder;
        // The static search query is read again on every bind, so a rebind reflects the query
        // current at that moment.
        final String highlightText = SubSkinHorizontalActivity.searchQuery;

        JSONObject skin = null;
        try {
            // Only JSONException is caught below; the cast assumes the element is an object.
            skin = (JSONObject) skins.get(position);
            // Layout 9 fields are not null-checked, so the recomanded_view layout must contain all
            // four views.
            if (layoutType == 9) {
                Glide.with(activity).load(skin.getString("img_link")).into(cardHolder.cardImage);

                Glide.with(activity).load(skin.getString("logo_link")).into(cardHolder.circleImage);

                cardHolder.titleText.setText(skin.getString("title"));
                cardHolder.descriptionText.setText(skin.getString("description"));
                cardHolder.cardView.setOnClickListener(new AppLinkClickListener(this, skin));
            } else {
                // A missing name throws here, and none of this item's other views get bound.
                String name = skin.getString("name");
                if (highlightText != null && !highlightText.isEmpty()) {
                    // highlight every searched word inside the name
                    SpannableString spannableString = new SpannableString(name);

                    // Splits on single spaces, so each word is matched on its own.
                    String[] words = highlightText.split(" ");
                    for (String word : words) {
                        // Only the first case-insensitive match of each word is marked. For
                        // example, in the name "Red Dragon" the query "dragon" gives start 4 and
                        // end 10.
                        int startIndex = name.toLowerCase(Locale.US).indexOf(word.toLowerCase(
                                Locale.US));
                        int endIndex = startIndex + word.length();

                        if (startIndex != -1) {
                            // An empty state set matches every view state, so the red applies in
                            // all states.
                            ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.RED});

                            // Bold red span covering exactly the matched characters of that word.
                            spannableString.setSpan(
                                    new TextAppearanceSpan(null, Typeface.BOLD, -1, colorStateList, null),
                                    startIndex,
                                    endIndex,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            );
                        }
                    }
                    if (cardHolder.nameText != null) {
                        cardHolder.nameText.setText(spannableString);
                    }
                } else {
                    if (cardHolder.nameText != null) {
                        cardHolder.nameText.setText(name);
                    }
                }
                if (cardHolder.publisherIcon != null) {
                    // Uses get instead of getString, so Glide receives the raw value. The 0.05f
                    // thumbnail loads a 5% size preview first.
                    Glide.with(activity).asDrawable().load(skin.get("publisher")).thumbnail(0.05f).into(cardHolder.publisherIcon);
                }
                if (cardHolder.publisherIcon != null) {
                    // The icon click goes through the network check, the throttle and the possible
                    // interstitial.
                    cardHolder.publisherIcon.setOnClickListener(new ThrottledCardClickListener(this,
                            skin));
                }
                if (cardHolder.logoImage != null) {
                    // The same publisher value as the icon, loaded center-cropped.
                    Glide.with(activity).load(skin.getString("publisher")).centerCrop().into(cardHolder.logoImage);
                }

                if (cardHolder.downloadText != null) {
                    // This path opens the skin directly, with no network check, throttle or ad.
                    cardHolder.downloadText.setOnClickListener(new SkinCardClickListener(this, skin));
                }
            }

        } catch (JSONException e) {
            // Binding stops at the first missing key, and the views not yet set keep whatever a
            // recycled holder showed before.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // this method returns number of items we have added in our recycler view.
        return skins.length();
    }

    /**
     * Starts Instruction0Activity with the name as skin_name, publisher as img_url and
     * publisherWebsite as zip_url, along with the remove-ads map. If any of these keys is missing,
     * the JSONException is printed and no activity starts.
     */
    public void openSkin(JSONObject skin) {
        try {
            String skinName = skin.getString("name");

            Intent intent = new Intent(activity, Instruction0Activity.class);
            intent.putExtra("skin_name", skin.getString("name"));
            intent.putExtra("img_url", skin.getString("publisher"));
            intent.putExtra("zip_url", skin.getString("publisherWebsite"));
            intent.putExtra("remove_ads_button_hide_show", removeAdsMap);
            activity.startActivity(intent);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
