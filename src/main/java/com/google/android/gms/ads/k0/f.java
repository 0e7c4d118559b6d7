/*
 * Package-private implementation behind b_2.a that returns an empty type string and an amount of
 * 1.
 */
package com.google.android.gms.ads.k0;

final class f implements b_2 {
    @Override
    public String getType() {
        return "";
    }

    @Override
    public int getAmount() {
        return 1;
    }

}
