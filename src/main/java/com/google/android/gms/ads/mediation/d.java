/*
 * Callback interface parameterized by two types; its one method, onFailure, receives an a_2 error.
 */
package com.google.android.gms.ads.mediation;

import androidx.annotation.RecentlyNonNull;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface d<MediationAdT, MediationAdCallbackT> {
    void onFailure(@RecentlyNonNull com.google.android.gms.ads.a_2 adError);
}
