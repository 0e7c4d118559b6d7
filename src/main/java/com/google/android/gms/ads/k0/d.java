/*
 * Abstract specialization of com.google.android.gms.ads.e bound to this package's c_2, adding no
 * members.
 */
package com.google.android.gms.ads.k0;

public abstract class d extends com.google.android.gms.ads.e<c_2> {
}
