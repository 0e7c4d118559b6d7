/*
 * Describes a value by a type string and an integer amount; the constant a holds a shared f
 * instance as the default.
 */
package com.google.android.gms.ads.k0;

import androidx.annotation.RecentlyNonNull;

public interface b_2 {
    @RecentlyNonNull
    String getType();

    int getAmount();

    @RecentlyNonNull
    b_2 a = new f();
}
