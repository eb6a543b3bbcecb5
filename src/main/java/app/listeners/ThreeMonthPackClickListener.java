/*
 * Click handler that marks the three-month pack as chosen. It gives that pack weight 0.8 and the
 * one-month and one-year packs 0.9, makes those two visible and stores skuList entry 2 as
 * selectedSku. It then logs an analytics event and recolors the packs so that only the three-month
 * pack has the purchase background with white limit and description text.
 */
package app.listeners;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import bravetec.pro.mlskintools.Activity.Splash_Purchase_Activity_New;
import bravetec.pro.mlskintools.R;

public final class ThreeMonthPackClickListener implements View.OnClickListener {
    public final Splash_Purchase_Activity_New activity;

    public ThreeMonthPackClickListener(Splash_Purchase_Activity_New activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Only the weight differs between the selected and unselected packs.
        LinearLayout.LayoutParams selectedParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 0.8f);
        activity.threeMonthLayout.setLayoutParams(selectedParams);
        LinearLayout.LayoutParams unselectedParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 0.9f);
        activity.oneMonthLayout.setLayoutParams(unselectedParams);
        activity.oneYearLayout.setLayoutParams(unselectedParams);
        activity.oneYearLayout.setVisibility(View.VISIBLE);
        activity.oneMonthLayout.setVisibility(View.VISIBLE);
        // skuList needs at least three entries, or get(2) throws IndexOutOfBoundsException.
        activity.selectedSku = activity.skuList.get(2);
        activity.bundle.putString("Three_monthPack_click", "Three_monthPack_click");
        activity.firebaseAnalytics.logEvent("Three_monthPack_click", activity.bundle);
        // The one-month and one-year packs get the unselected look: semi-transparent black text on
        // the light_ads background. These are the same colors OneMonthPackClickListener gives to
        // the packs it does not select.
        activity.oneMonthLimitText.setTextColor(Color.parseColor("#CC000000"));
        activity.oneMonthDescriptionText.setTextColor(Color.parseColor("#80000000"));
        activity.oneMonthPriceText.setTextColor(Color.parseColor("#000000"));
        activity.oneMonthPackLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.light_ads));
        // The price text stays opaque black even on the selected pack, as in the one-month
        // handler.
        activity.threeMonthLimitText.setTextColor(Color.parseColor("#FFFFFF"));
        activity.threeMonthDescriptionText.setTextColor(Color.parseColor("#FFFFFF"));
        activity.threeMonthPriceText.setTextColor(Color.parseColor("#000000"));
        activity.threeMonthPackLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.purchase));
        activity.oneYearLimitText.setTextColor(Color.parseColor("#CC000000"));
        activity.oneYearDescriptionText.setTextColor(Color.parseColor("#80000000"));
        activity.oneYearPriceText.setTextColor(Color.parseColor("#000000"));
        activity.oneYearPackLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.light_ads));

    }
}
