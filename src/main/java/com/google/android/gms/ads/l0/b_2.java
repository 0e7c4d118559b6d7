/*
 * Abstract specialization of com.google.android.gms.ads.e bound to this package's a_2; it declares
 * nothing itself.
 */
package com.google.android.gms.ads.l0;

import com.google.android.gms.ads.e;

public abstract class b_2 extends e<a_2> {
}
