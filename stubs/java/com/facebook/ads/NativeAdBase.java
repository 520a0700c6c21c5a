/* Stand-in for Facebook Audience Network's NativeAdBase (the SDK runs only from a dex on a device):
 * an empty placement id fails to load, any other loads a placeholder; both are reported on the main
 * looper, unless destroy has dropped the listener first. */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class NativeAdBase implements Ad {
    public enum MediaCacheFlag { NONE, ALL }

    private final String placementId;
    private NativeAdListener listener;

    NativeAdBase(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Only the listener is dropped here; the SDK's destroy also frees the ad's resources.
     */
    public void destroy() {
        listener = null;
    }

    public void loadAd() {
        loadAd(MediaCacheFlag.ALL);
    }

    public void loadAd(final MediaCacheFlag flag) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (placementId.isEmpty()) {
                    listener.onError(NativeAdBase.this, new AdError(1001, "No fill"));
                } else {
                    listener.onAdLoaded(NativeAdBase.this);
                    if (flag == MediaCacheFlag.ALL) {
                        listener.onMediaDownloaded(NativeAdBase.this);
                    }
                }
            }
        });
    }
}
