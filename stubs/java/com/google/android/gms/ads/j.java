/* Stand-in for Google Mobile Ads' MobileAds.getRewardedVideoAdInstance, under the name the callers
 * use (the SDK is not served): every caller gets the one shared rewarded ad. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.t.c_2;

public class j {
    private static final c_2 shared = new c_2();

    public static c_2 a(Context context) {
        return shared;
    }
}
