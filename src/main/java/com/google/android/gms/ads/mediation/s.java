/*
 * Deprecated extension of e that describes a native request, with an older formats.d options
 * object beside an h0.c_2 options object, boolean flags and a string-to-boolean map.
 */
package com.google.android.gms.ads.mediation;

import androidx.annotation.RecentlyNonNull;

import java.util.Map;

@Deprecated
public interface s extends e {

    @Deprecated
    @RecentlyNonNull
    com.google.android.gms.ads.formats.d getNativeAdOptions();

    com.google.android.gms.ads.h0.c_2 getNativeAdRequestOptions();

    boolean isUnifiedNativeAdRequested();

    boolean zza();

    @RecentlyNonNull
    Map<String, Boolean> zzb();
}
