/* Stand-in for Facebook Audience Network's NativeAdView (the SDK runs only from a dex on a device):
 * renders a plain view naming the ad's placement id. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class NativeAdView {
    /**
     * The SDK instead builds a template view from the ad's loaded assets.
     */
    public static View render(Context context, NativeAd nativeAd) {
        TextView view = new TextView(context);
        view.setText("Facebook native ad " + nativeAd.getPlacementId());
        return view;
    }
}
