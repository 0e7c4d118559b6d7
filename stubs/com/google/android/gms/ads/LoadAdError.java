// Stand-in for Google Mobile Ads' LoadAdError (the ads SDK is not available here).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
