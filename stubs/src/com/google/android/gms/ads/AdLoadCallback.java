// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdLoadCallback.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public abstract class AdLoadCallback<AdT> {
    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
    }

    public void onAdLoaded(@NonNull AdT ad) {
    }
}
