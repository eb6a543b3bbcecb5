// Stand-in for Google Mobile Ads' AdMob adapter class (only used as the key of network extras).
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public final class AdMobAdapter implements MediationExtrasReceiver {
}
