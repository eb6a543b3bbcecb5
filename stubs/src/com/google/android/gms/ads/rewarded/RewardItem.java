// Stand-in for Google Mobile Ads' com.google.android.gms.ads.rewarded.RewardItem.
package com.google.android.gms.ads.rewarded;

import androidx.annotation.NonNull;

public interface RewardItem {
    int getAmount();

    @NonNull
    String getType();
}
