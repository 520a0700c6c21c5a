/* Stand-in for Google Mobile Ads' UnifiedNativeAd (the SDK is not served): a placeholder ad whose
 * headline names the ad unit that loaded it. */
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {
    private final String headline;

    public UnifiedNativeAd(String adUnitId) {
        headline = "AdMob native ad " + adUnitId;
    }

    public String getHeadline() {
        return headline;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
