/*
 * Deprecated listener for native ad events, each method receiving the MediationNativeAdapter that
 * raised it. A successful load hands over a w mapper holding the ad's assets and view hooks, while
 * zzb and zzc deliver a formats.e ad, with zzc adding a string.
 */
package com.google.android.gms.ads.mediation;

import androidx.annotation.RecentlyNonNull;

@Deprecated
public interface p {
    void onAdClicked(@RecentlyNonNull MediationNativeAdapter adapter);

    void onAdClosed(@RecentlyNonNull MediationNativeAdapter adapter);

    void onAdFailedToLoad(@RecentlyNonNull MediationNativeAdapter adapter, @RecentlyNonNull com.google.android.gms.ads.a_2 error);

    void onAdImpression(@RecentlyNonNull MediationNativeAdapter adapter);

    void onAdLoaded(@RecentlyNonNull MediationNativeAdapter adapter, @RecentlyNonNull w adMapper);

    void onAdOpened(@RecentlyNonNull MediationNativeAdapter adapter);

    /**
     * zzb and zzc share the same adapter and ad arguments; zzc differs only by its extra string.
     */
    void zzb(@RecentlyNonNull MediationNativeAdapter adapter, @RecentlyNonNull com.google.android.gms.ads.formats.e ad);

    void zzc(@RecentlyNonNull MediationNativeAdapter adapter, @RecentlyNonNull com.google.android.gms.ads.formats.e ad, @RecentlyNonNull String str);
}
