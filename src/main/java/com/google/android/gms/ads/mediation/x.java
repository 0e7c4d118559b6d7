/*
 * Final class with one int accessor a.
 */
package com.google.android.gms.ads.mediation;

public final class x {

    public int a() {
        throw null;
    }

}
