/*
 * Its constructor takes an ads.b_2 request and a Bundle, both marked non-null.
 */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;

import androidx.annotation.RecentlyNonNull;

public class j {

	public j(@RecentlyNonNull com.google.android.gms.ads.b_2 adRequest, @RecentlyNonNull Bundle bundle) {
	}

}
