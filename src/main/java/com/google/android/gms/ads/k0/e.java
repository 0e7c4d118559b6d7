/*
 * Exposes two string accessors, a and b, each declared to return a non-null String.
 */
package com.google.android.gms.ads.k0;

import androidx.annotation.RecentlyNonNull;

public class e {
    @RecentlyNonNull
    public String a() {
        throw null;
    }

    @RecentlyNonNull
    public String b() {
        throw null;
    }
}
