/*
 * c_2 subclass whose constructor adds an ads.h size argument between str2 and str3.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import androidx.annotation.RecentlyNonNull;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class h extends c_2 {

    public h(@RecentlyNonNull Context context, @RecentlyNonNull String str, @RecentlyNonNull Bundle bundle, @RecentlyNonNull Bundle bundle2, boolean z, Location location, int i, int i2, @RecentlyNonNull String str2, com.google.android.gms.ads.h adSize, @RecentlyNonNull String str3) {
        // Only the ten c_2 arguments are passed up in their original order; adSize does not reach
        // c_2.
        super(context, str, bundle, bundle2, z, location, i, i2, str2, str3);
    }
}
