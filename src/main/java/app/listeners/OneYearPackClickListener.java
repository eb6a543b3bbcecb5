/*
 * Selects the one-year subscription on the purchase screen. It resizes the three pack layouts,
 * sets the selected SKU to index 3 of skuList and logs a click event. It then restyles all three
 * packs: the two others get dark text and a light tint, and the one-year pack gets white text and
 * the purchase tint.
 */
package app.listeners;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import app.util.ViewHelper;
import bravetec.pro.mlskintools.Activity.Splash_Purchase_Activity_New;
import bravetec.pro.mlskintools.R;

public final class OneYearPackClickListener implements View.OnClickListener {
    public final Splash_Purchase_Activity_New activity;

    public OneYearPackClickListener(Splash_Purchase_Activity_New activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The selected pack gets weight 0.8. The two other packs share one LayoutParams instance
        // at weight 0.9, so a later change to it affects both.
        LinearLayout.LayoutParams selectedParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 0.8F);
        // Weight 0.8 for the selected pack against 0.9 for each of the others.
        activity.oneYearLayout.setLayoutParams(selectedParams);
        LinearLayout.LayoutParams unselectedParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 0.9F);
        activity.oneMonthLayout.setLayoutParams(unselectedParams);
        activity.threeMonthLayout.setLayoutParams(unselectedParams);
        // Both other packs are made visible whatever their visibility was before.
        activity.threeMonthLayout.setVisibility(View.VISIBLE);
        activity.oneMonthLayout.setVisibility(View.VISIBLE);
        // skuList must hold at least four entries.
        activity.selectedSku = activity.skuList.get(3);
        // The key is added to the activity's shared bundle before logging, so it stays there for
        // later events.
        activity.bundle.putString("oneyearPack_click", "oneyearPack_click");
        activity.firebaseAnalytics.logEvent("oneyearPack_click", activity.bundle);
        // Alpha CC (204/255, about 80%) and 80 (128/255, about 50%) on black give the limit and
        // description texts, while the price stays fully opaque black.
        activity.oneMonthLimitText.setTextColor(Color.parseColor("#CC000000"));
        activity.oneMonthDescriptionText.setTextColor(Color.parseColor("#80000000"));
        activity.oneMonthPriceText.setTextColor(Color.parseColor("#000000"));
        // The unselected packs get the light_ads tint, and the same three colours repeat for the
        // three-month pack below.
        ViewHelper.tintView(activity, R.color.light_ads, activity.oneMonthPackLayout);
        activity.threeMonthLimitText.setTextColor(Color.parseColor("#CC000000"));
        activity.threeMonthDescriptionText.setTextColor(Color.parseColor("#80000000"));
        activity.threeMonthPriceText.setTextColor(Color.parseColor("#000000"));
        ViewHelper.tintView(activity, R.color.light_ads, activity.threeMonthPackLayout);
        // Only the one-year limit and description turn white; its price stays black on the
        // purchase tint.
        activity.oneYearLimitText.setTextColor(Color.parseColor("#FFFFFF"));
        activity.oneYearDescriptionText.setTextColor(Color.parseColor("#FFFFFF"));
        activity.oneYearPriceText.setTextColor(Color.parseColor("#000000"));
        ViewHelper.tintView(activity, R.color.purchase, activity.oneYearPackLayout);
    }
}
