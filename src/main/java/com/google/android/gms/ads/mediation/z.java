package com.google.android.gms.ads.mediation;

import android.os.Bundle;

public final class z {

    private int a;


    // The argument is ignored; the stored value is always 1.
    public final z a(int capabilities) {
        this.a = 1;
        return this;
    }

    /**
     * Each call builds a new Bundle holding the stored value under "capabilities". The value is 0
     * if a() was never called.
     */
    public final Bundle b() {
        Bundle bundle = new Bundle();
        bundle.putInt("capabilities", this.a);
        return bundle;
    }
}
