/*
 * Interface whose implementers expose a zzbdj through getVideoController.
 */
package com.google.android.gms.ads.mediation;

import com.google.android.gms.internal.ads.zzbdj;

public interface a0 {
    zzbdj getVideoController();
}
