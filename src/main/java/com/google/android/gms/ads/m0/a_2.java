/*
 * Deprecated final class with one string accessor a, declared to return non-null.
 */
package com.google.android.gms.ads.m0;

import androidx.annotation.RecentlyNonNull;

@Deprecated
public final class a_2 {

    @RecentlyNonNull
    public final String a() {
        throw null;
    }
}
