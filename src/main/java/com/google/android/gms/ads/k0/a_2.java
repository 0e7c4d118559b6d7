/*
 * Single callback interface whose a() takes no input and returns nothing.
 */
package com.google.android.gms.ads.k0;

public interface a_2 {
    void a();
}
