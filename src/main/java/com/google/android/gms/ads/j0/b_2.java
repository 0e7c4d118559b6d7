/*
 * Wraps a zzbeb and exposes its string through b(). The static a() builds a zzbwd from the
 * context, request and format, then hands it the c_2 callback.
 */
package com.google.android.gms.ads.j0;

import android.content.Context;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.ads.g;
import com.google.android.gms.internal.ads.zzbeb;
import com.google.android.gms.internal.ads.zzbwd;

public class b_2 {
    private final zzbeb a;

    public static void a(@RecentlyNonNull Context context, @RecentlyNonNull com.google.android.gms.ads.b_2 adRequest, g adFormat, @RecentlyNonNull c_2 callback) {
        // A null adFormat is passed on as null instead of being dereferenced; otherwise its a()
        // value is used.
        new zzbwd(context, adRequest, adFormat == null ? null : adFormat.a()).zzb(callback);
    }

    public b_2(zzbeb info) {
        this.a = info;
    }

    @RecentlyNonNull
    public String b() {
        return this.a.zza();
    }
}
