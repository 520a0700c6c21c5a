/* Stand-in for Facebook Audience Network's AudienceNetworkAds (the SDK runs only from a dex on a
 * device): the placeholder ads need no setup, and there is no separate ads process here. */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }

    /**
     * Fixed to false here; the SDK answers whether the calling process is its own ads process.
     */
    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
