/*
 * c_2 subclass whose constructor also takes a zzbhy options value after str3. The first ten
 * arguments go to c_2 in order, and the options are not forwarded.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.internal.ads.zzbhy;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class o extends c_2 {
    public o(Context context, String str, Bundle bundle, Bundle bundle2, boolean z, Location location, int i, int i2, String str2, String str3, zzbhy options) {
        super(context, str, bundle, bundle2, z, location, i, i2, str2, str3);
    }
}
