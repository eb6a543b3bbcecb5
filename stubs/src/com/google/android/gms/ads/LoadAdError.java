// Stand-in for Google Mobile Ads' com.google.android.gms.ads.LoadAdError (no ad server here).
package com.google.android.gms.ads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LoadAdError extends AdError {

    public LoadAdError(int code, @NonNull String message, @NonNull String domain, @Nullable AdError cause) {
        super(code, message, domain, cause);
    }
}
