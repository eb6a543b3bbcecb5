/*
 * Click handler that marks the one-month pack as chosen on the purchase screen. It gives that pack
 * weight 0.8 and the other two packs 0.9, makes the other two visible and stores skuList entry 1
 * as selectedSku. It then logs an analytics event and recolors all three packs so that only the
 * one-month pack has the purchase background and white text.
 */
package app.listeners;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import bravetec.pro.mlskintools.Activity.Splash_Purchase_Activity_New;
import bravetec.pro.mlskintools.R;

public final class OneMonthPackClickListener implements View.OnClickListener {
    public final Splash_Purchase_Activity_New activity;

    public OneMonthPackClickListener(Splash_Purchase_Activity_New activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Only the weight differs between the selected and unselected packs.
        LinearLayout.LayoutParams selectedParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 0.8f);
        // ThreeMonthPackClickListener applies the mirror image of these weights and colors, so the
        // two handlers must be changed together to keep the selection look consistent.
        activity.oneMonthLayout.setLayoutParams(selectedParams);
        LinearLayout.LayoutParams unselectedParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 0.9f);
        activity.oneYearLayout.setLayoutParams(unselectedParams);
        activity.threeMonthLayout.setLayoutParams(unselectedParams);
        activity.threeMonthLayout.setVisibility(View.VISIBLE);
        activity.oneYearLayout.setVisibility(View.VISIBLE);
        // skuList needs at least two entries, or get(1) throws IndexOutOfBoundsException.
        // SkipAdsClickListener selects the same entry.
        activity.selectedSku = activity.skuList.get(1);
        activity.bundle.putString("oneMonthPack_click", "oneMonthPack_click");
        activity.firebaseAnalytics.logEvent("oneMonthPack_click", activity.bundle);
        activity.oneMonthLimitText.setTextColor(Color.parseColor("#FFFFFF"));
        activity.oneMonthPriceText.setTextColor(Color.parseColor("#000000"));
        activity.oneMonthDescriptionText.setTextColor(Color.parseColor("#FFFFFF"));
        activity.oneMonthPackLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.purchase));
        // #CC000000 and #80000000 are black at partial alpha, used for the unselected packs' limit
        // and description text, while every price stays opaque black.
        activity.threeMonthLimitText.setTextColor(Color.parseColor("#CC000000"));
        activity.threeMonthDescriptionText.setTextColor(Color.parseColor("#80000000"));
        activity.threeMonthPriceText.setTextColor(Color.parseColor("#000000"));
        activity.threeMonthPackLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.light_ads));
        activity.oneYearLimitText.setTextColor(Color.parseColor("#CC000000"));
        activity.oneYearDescriptionText.setTextColor(Color.parseColor("#80000000"));
        activity.oneYearPriceText.setTextColor(Color.parseColor("#000000"));
        activity.oneYearPackLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.light_ads));

    }
}
