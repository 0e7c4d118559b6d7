/*
 * Deprecated marker interface with no members.
 */
package com.google.android.gms.ads.mediation;

@Deprecated
public interface t {
}
