/*
 * Callback given to b_2.a: a takes an error string, and b takes the b_2 result.
 */
package com.google.android.gms.ads.j0;

import androidx.annotation.RecentlyNonNull;

public abstract class c_2 {
    public abstract void a(@RecentlyNonNull String error);

    public abstract void b(@RecentlyNonNull b_2 info);
}
