/*
 * Deprecated listener for interstitial events, each receiving the MediationInterstitialAdapter
 * involved. Failure comes in two overloads, a deprecated one with an int code and one with an a_2
 * error, so an implementer must define both.
 */
package com.google.android.gms.ads.mediation;

import androidx.annotation.RecentlyNonNull;

@Deprecated
public interface n {
    void onAdClosed(@RecentlyNonNull MediationInterstitialAdapter adapter);

    @Deprecated
    void onAdFailedToLoad(@RecentlyNonNull MediationInterstitialAdapter adapter, int error);

    void onAdFailedToLoad(@RecentlyNonNull MediationInterstitialAdapter adapter, @RecentlyNonNull com.google.android.gms.ads.a_2 error);

    void onAdLoaded(@RecentlyNonNull MediationInterstitialAdapter adapter);

    void onAdOpened(@RecentlyNonNull MediationInterstitialAdapter adapter);
}
