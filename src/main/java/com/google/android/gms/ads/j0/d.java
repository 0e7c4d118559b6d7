/*
 * Abstract callback with one method for a single Uri result and one for an error string.
 */
package com.google.android.gms.ads.j0;

import android.net.Uri;

import androidx.annotation.RecentlyNonNull;

public abstract class d
{
    public abstract void b(@RecentlyNonNull Uri uri);
    public abstract void a(@RecentlyNonNull String error);
}
