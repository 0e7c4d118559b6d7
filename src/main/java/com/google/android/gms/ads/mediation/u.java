/*
 * Single-method interface whose a() receives an Android Context.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;

import androidx.annotation.RecentlyNonNull;

public interface u {
   void a(@RecentlyNonNull Context context);
}
