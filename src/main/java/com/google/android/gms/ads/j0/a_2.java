/*
 * Deprecated type whose one accessor is typed to return this package's b_2.
 */
package com.google.android.gms.ads.j0;

import androidx.annotation.RecentlyNonNull;

@Deprecated
public class a_2 {
    @RecentlyNonNull
    public b_2 a() {
        throw null;
    }
}
