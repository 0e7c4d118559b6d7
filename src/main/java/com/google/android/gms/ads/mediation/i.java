/*
 * Deprecated listener for banner events in which every method receives the MediationBannerAdapter
 * that raised it. A load failure also carries an a_2 error, and zza carries two additional
 * strings.
 */
package com.google.android.gms.ads.mediation;

import androidx.annotation.RecentlyNonNull;

@Deprecated
public interface i {
    void onAdClicked(@RecentlyNonNull MediationBannerAdapter adapter);

    void onAdClosed(@RecentlyNonNull MediationBannerAdapter adapter);

    void onAdFailedToLoad(@RecentlyNonNull MediationBannerAdapter adapter, @RecentlyNonNull com.google.android.gms.ads.a_2 error);

    void onAdLoaded(@RecentlyNonNull MediationBannerAdapter adapter);

    void onAdOpened(@RecentlyNonNull MediationBannerAdapter adapter);

    void zza(@RecentlyNonNull MediationBannerAdapter adapter, @RecentlyNonNull String str, @RecentlyNonNull String str2);
}
