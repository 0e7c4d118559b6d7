/*
 * Same shape as d in this package, except that the success method b takes a list of Uri values
 * instead of one.
 */
package com.google.android.gms.ads.j0;

import android.net.Uri;

import androidx.annotation.RecentlyNonNull;

import java.util.List;

public abstract class e
{
    public abstract void b(@RecentlyNonNull List<Uri> uris);
    public abstract void a(@RecentlyNonNull String error);
}
