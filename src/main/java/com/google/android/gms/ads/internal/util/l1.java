/*
 * Runs messages through the zzfdx superclass and routes its failures. handleMessage hands any
 * Exception to r.h().zzg under a fixed tag and then returns normally, while zza passes any
 * Throwable to x1.n and rethrows it.
 */
package com.google.android.gms.ads.internal.util;

import android.os.Looper;
import android.os.Message;

import com.google.android.gms.ads.internal.r;
import com.google.android.gms.internal.ads.zzfdx;

public final class l1 extends zzfdx {
    public l1(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            super.handleMessage(msg);
        } catch (Exception e) {
            r.h().zzg(e, "AdMobHandler.handleMessage");
        }
    }

    @Override
    protected final void zza(Message msg) {
        try {
            super.zza(msg);
        } catch (Throwable e) {
            // Report the failure, then let it propagate.
            r.d();
            x1.n(r.h().zzm(), e);
            // Java's precise rethrow lets this compile without a throws clause, since e can hold
            // only what super.zza throws.
            throw e;
        }
    }
}
