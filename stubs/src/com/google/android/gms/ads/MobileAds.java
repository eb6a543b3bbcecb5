// Stand-in for Google Mobile Ads' com.google.android.gms.ads.MobileAds (no ad server here).
package com.google.android.gms.ads;

import android.content.Context;

import androidx.annotation.NonNull;

public class MobileAds {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    private MobileAds() {
    }

    public static void initialize(@NonNull Context context) {
        // Nothing to start: the stand-in has no ad service.
    }
}
