/*
 * Lists GameItem entries as cards and holds the state that the game listeners share. The
 * constructor opens the MySharedPref store, gets FirebaseAnalytics and logs an entry event.
 * getView fills each card and gives its thumbnail a GameClickListener, which calls showLifeDialog
 * when no lives are left. The ad listeners created there reach back through the public fields to
 * dismiss the dialog, write lives and log events.
 */
package app.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.AdManager;
import app.ads.RewardAds;
import app.billing.RemoteConfig;
import app.game.model.GameItem;
import com.Game.Activity.GameActivity;
import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import bravetec.pro.mlskintools.R;

// adapter class is child class of array adapter parent class
    @SuppressLint({"ViewHolder", "SetTextI18n"})
    public class GameAdapter extends ArrayAdapter<GameItem> {
        public Activity activity;
        public ArrayList<GameItem> items;
        // Null until showLifeDialog first runs, and replaced on each call; the ad listeners check
        // it for null before dismissing.
        public Dialog lifeDialog;
        // Holds the life count under banner_count and the tap counter under no_of_click.
        public SharedPreferences prefs;
        public FirebaseAnalytics analytics;
        // One Bundle is reused for every event, so keys pile up and each later event also carries
        // every key put before it.
        public Bundle analyticsBundle;

        // constructor of the class
        public GameAdapter(Activity activity, ArrayList<GameItem> arrayList) {

            // method super is used to call properties and methods
            // of a parent class to child class
            super(activity, 0, arrayList);
            this.activity = activity;
            items = arrayList;
            prefs = activity.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
            analytics = FirebaseAnalytics.getInstance(activity);
            analyticsBundle = new Bundle();
            analyticsBundle.putString("Game_Adapter_IN", "Game_Adapter_IN");
            analytics.logEvent("Game_Adapter_IN", analyticsBundle);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new card and ignores convertView, so nothing from a recycled
            // row carries over.
            GameItem game = items.get(position);
            // this is used to inflate the layout of card_item.xml
            View view = LayoutInflater.from(getContext()).inflate(R.layout.card_item, parent, false);
            GameItem currentItem = getItem(position);
            WebView webview = view.findViewById(R.id.web);
            TextView nameTextView = view.findViewById(R.id.idTVCourse);
            nameTextView.setText(game.title);
            ImageView imageView = view.findViewById(R.id.idIVcourse);
            // setting image from our remote console.
            try {
                // Any exception from the Glide call is printed, so the card is still returned,
                // only without an image.
                Glide.with(activity).load(game.thumbUrl).into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // setting on click listner for image view.
            imageView.setOnClickListener(new GameClickListener(this, game, nameTextView));
            // returning our view after inflatting done
        return view;
    }

    public final void showLifeDialog() {
        lifeDialog = new Dialog(activity);
        lifeDialog.setContentView(R.layout.custom_life_dialog);
        TextView yesButton = lifeDialog.findViewById(R.id.Yes);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remote flag picks how lives are earned: 1 loads a rewarded ad with
                // LifeRewardListener, 2 shows an interstitial with LifeInterstitialListener, and
                // any other value grants the lives here without an ad.
                if (RemoteConfig.getRewardEnabled() == 1) {
                    LifeRewardListener listener = new LifeRewardListener(GameAdapter.this);
                    RewardAds.loadRewardedAd(activity, listener);
                } else if (RemoteConfig.getRewardEnabled() == 2) {
                    LifeInterstitialListener listener = new LifeInterstitialListener(GameAdapter.this);
                    AdManager.showInterstitial(activity, listener, 0);
                } else {
                    SharedPreferences sp = activity
                            .getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    int lifeCount = sp.getInt("banner_count", GameActivity.userLifeCount);
                    // Lives are topped up only when empty: 0 becomes 5 and is saved, while a
                    // stored 2 stays 2 and only the toast shows.
                    if (lifeCount == 0) {
                        lifeCount = lifeCount + 5;
                        editor.putInt("banner_count", lifeCount);
                        editor.apply();
                    } else {
                        Toast.makeText(activity, "The user earned the reward.",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                // Runs in every branch, right after an ad is requested, so the dialog does not
                // wait for the ad's result.
                lifeDialog.dismiss();
            }
        });
        lifeDialog.show();
    }
}
