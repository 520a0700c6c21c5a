/* Stand-in for Facebook Audience Network's NativeAd (the SDK runs only from a dex on a device). */
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
        super(placementId);
    }
}
