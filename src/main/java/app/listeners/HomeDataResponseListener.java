/*
 * Builds the home screen from a JSON response. Each entry of the "data" array becomes a title
 * header plus a horizontal list or card slider, added to activity.mainLayout. Firebase Remote
 * Config values decide where a reward view-all button, a recommended-apps block and a native ad
 * slot are inserted. Entries are walked from last to first, and each entry's view type and
 * view-all flag come from the entry at the same index in the "home_view_type" config array. Built
 * views are also kept in skinArrays, sectionContainers and skinSections. The progress bar is
 * hidden and contentLayout shown whether parsing succeeds or fails.
 */
package app.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.billing.PrefsHelper;
import app.billing.RemoteConfig;
import app.skin.list.SkinCardAdapter;

import com.android.volley.Response;
import com.github.islamkhsh.CardSliderViewPager;
import com.google.android.ads.nativetemplates.TemplateView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import bravetec.pro.mlskintools.Activity.SubSkinHorizontalActivity;
import bravetec.pro.mlskintools.R;

public final class HomeDataResponseListener implements Response.Listener {
    public final SubSkinHorizontalActivity activity;
    public final String cacheKey;



    public HomeDataResponseListener(SubSkinHorizontalActivity activity, String cacheKey) {
        this.activity = activity;
        this.cacheKey = cacheKey;
    }

    @Override
    public final void onResponse(Object nRes) {
        // The listener expects the raw body as a String, so the request feeding it must deliver
        // text; the JSON is parsed here.
        String response = (String) nRes;
        try {
            activity.analyticsBundle.putString( "response_get_allData", "response_get_allData");
            activity.analytics.logEvent("response_get_allData", activity.analyticsBundle);
            // A missing "data" key throws JSONException, so the catch below only reveals the empty
            // content area.
            JSONArray responseArray = (JSONArray) new JSONObject(response).get("data");
            RemoteConfig.ensureLoaded();
            // native_home_cnt sets the spacing of ad slots. It must be a non-zero integer, since
            // it is the divisor in i % nativeHome.
            int nativeHome =Integer.parseInt(RemoteConfig.remoteConfig.getString("native_home_cnt"));
            RemoteConfig.ensureLoaded();
            String viewType = RemoteConfig.remoteConfig.getString("home_view_type");
            viewType.length();
            // The config value is itself a JSON object whose "home_view_type" array runs parallel
            // to "data". It needs at least as many entries as "data", or get(i) throws
            // JSONException and only the sections built so far appear.
            JSONArray viewTypeArray = (JSONArray) new JSONObject(viewType).get("home_view_type");
            viewType=" view "+viewTypeArray;
            RemoteConfig.ensureLoaded();
            // recomended_dialoge_cnt is the data index i after whose section the recommended-apps
            // block is inserted.
            int count =Integer.parseInt(RemoteConfig.remoteConfig.getString("recomended_dialoge_cnt"));
            JSONObject object;
            // Walking backwards means the last "data" entry is shown first. Example: with 5
            // entries, sections are added for i = 4, 3, 2, 1, 0.
            for (int i = responseArray.length() - 1; i >= 0; i--) {
                Integer viewTypes=Integer.parseInt(((JSONObject) viewTypeArray.get(i)).getString("view_type"));
                object = (JSONObject) responseArray.get(i);
                String category = (String) object.get("categoryName");
                JSONArray stickerPack = (JSONArray) object.get("stickerPack");
                activity.skinArrays.add(stickerPack);
                // activity.skinCardAdapter is replaced on every iteration, so afterwards it holds only the
                // most recently built adapter.
                activity.skinCardAdapter = new SkinCardAdapter(stickerPack, activity,viewTypes);// passing the section's view type to the adapter
                LayoutInflater inflater = LayoutInflater.from(activity.getApplicationContext());
                RelativeLayout titleHeader = (RelativeLayout) inflater.inflate(R.layout.title_header, null, false);
                TextView categoryTitle = titleHeader.findViewById(R.id.tv_title);
                TextView viewAll = titleHeader.findViewById(R.id.tv_viewAll);
                LinearLayout  rewardLayout = titleHeader.findViewById(R.id.viewall_reward);
                categoryTitle.setText(category);
                // A view_all_show_hide of 0 hides the View All link; any other number shows it and
                // opens the category on click.
                if (Integer.parseInt(((JSONObject) viewTypeArray.get(i)).getString("view_all_show_hide"))==0){
                viewAll.setVisibility(View.GONE);}
                else{
                    viewAll.setOnClickListener(new ViewAllClickListener(activity,category));
                    viewAll.setVisibility(View.VISIBLE);
                }
                // position is the 1-based place of this section on screen: with 5 entries, i = 4
                // gives 1 and i = 0 gives 5.
                int position = responseArray.length() - i;
                RemoteConfig.ensureLoaded();
                // When position matches positionviewall_ads, the plain link is replaced by the
                // reward layout. With positionviewall_ads 2 and 5 entries, that is the section for
                // i = 3.
                if(position==Integer.parseInt(RemoteConfig.remoteConfig.getString("positionviewall_ads"))) {
                    viewAll.setVisibility(View.GONE);
                    rewardLayout.setVisibility(View.VISIBLE);
                    rewardLayout.setOnClickListener(new RewardViewAllClickListener(activity,categoryTitle,category,viewAll,rewardLayout));

                }

                activity.sectionContainers.add(titleHeader) ;
                activity.mainLayout.addView(titleHeader);
                // View type 1 shows the pack as a card slider; every other value uses a horizontal
                // RecyclerView. Both layouts hold their view under the rel_main id and use the
                // adapter just built.
                if(viewTypes==1){
                    LinearLayout list=(LinearLayout) inflater.inflate( R.layout.slider_view, null, false);
                    CardSliderViewPager cardSliderViewPager=list.findViewById(R.id.rel_main);
                    cardSliderViewPager.setAdapter(activity.skinCardAdapter);
                    activity.skinSections.add(list);
                    activity.mainLayout.addView(list);
                }else{
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                LinearLayout list=(LinearLayout) inflater.inflate( R.layout.recycler_view, null, false);
                RecyclerView templatesList=list.findViewById(R.id.rel_main);
                templatesList.setLayoutManager(mLayoutManager);
                templatesList.setAdapter(activity.skinCardAdapter);
                activity.skinSections.add(list);
                activity.mainLayout.addView(list);
            }
                // Purchased users never get the recommended block. Example: count 2 puts it right
                // after the section for i = 2, which is the third one added when there are 5
                // entries.
                if (!PrefsHelper.isPurchased(activity) )
                    if( i==count) {
                        activity.recommendedTitleLayout = (RelativeLayout) inflater.inflate(R.layout.title_header, null, false);
                        TextView tv_title = activity.recommendedTitleLayout.findViewById(R.id.tv_title);
                        TextView tv_view_all = activity.recommendedTitleLayout.findViewById(R.id.tv_viewAll);
                        tv_view_all.setVisibility(View.GONE);
                        tv_title.setText("Recommended Apps");
                        activity.mainLayout.addView(activity.recommendedTitleLayout);

                        // recommendedApps must parse and hold a "recommended_apps" array.
                        // Otherwise a JSONException stops the loop and the remaining sections are
                        // not added.
                        JSONObject jsonObject = new JSONObject(activity.recommendedApps);
                        // The recommended list gets its own adapter with view type 9, and it
                        // replaces activity.skinCardAdapter just as the section adapters do.
                        activity.skinCardAdapter = new SkinCardAdapter((JSONArray) jsonObject.get("recommended_apps"), activity, 9);
                        LinearLayoutManager  mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                        activity.recommendedAppsView = (LinearLayout) inflater.inflate(R.layout.recycler_view, null, false);
                        RecyclerView templatesList = activity.recommendedAppsView.findViewById(R.id.rel_main);
                        templatesList.setLayoutManager(mLayoutManager);
                        templatesList.setAdapter(activity.skinCardAdapter);

                        activity.mainLayout.addView(activity.recommendedAppsView);
                    }
               // A section qualifies for an ad after it when i is a non-zero multiple of
               // nativeHome, so i = 0, the last section shown, never does. Example: with 5 entries
               // and nativeHome 2, both i = 4 and i = 2 qualify. Because i = 4 comes first, only
               // it gets the ad when sectionIndex starts at 1.
               if ((i % nativeHome == 0 && i != 0) ) {
                    // sectionIndex moves past 1 once an ad view is added, so one call adds at
                    // most one ad view.
                    if (activity.sectionIndex==1) {
                        if (!PrefsHelper.isPurchased(activity)) {
                            activity.nativeAdContainer = (RelativeLayout) inflater.inflate(R.layout.main_ads_view, null, false);
                            RemoteConfig.ensureLoaded();
                            Integer.parseInt(RemoteConfig.remoteConfig.getString("native_hide_show_mainscreen"));
                            RemoteConfig.ensureLoaded();
                            // A native_hide_show_mainscreen of 1 loads a native ad into the
                            // template. Otherwise the container is still added with the template
                            // hidden, and sectionIndex still advances.
                            if (Integer.parseInt(RemoteConfig.remoteConfig.getString("native_hide_show_mainscreen")) == 1) {
                                TemplateView template = activity.nativeAdContainer.findViewById(R.id.my_template);
                                AdManager.showNativeAd(activity, template,"HomeScreen");


                            } else {
                                activity.nativeAdContainer.findViewById(R.id.my_template).setVisibility(View.GONE);
                            }
                            activity.mainLayout.addView(activity.nativeAdContainer);
                            activity.sectionIndex++;
                        }
                    }
                }
            }
            // progressBar may be null here, so it is checked first; contentLayout is shown both on
            // this path and in the catch.
            if(activity.progressBar!=null) {
                activity.progressBar.setVisibility(View.GONE);
            }
            activity.contentLayout.setVisibility(View.VISIBLE);

        } catch (JSONException e) {
            if(activity.progressBar!=null) {
                activity.progressBar.setVisibility(View.GONE);
            }
            activity.contentLayout.setVisibility(View.VISIBLE);
            Object msg = e.getMessage();
            e.printStackTrace();

        }
    }
}
