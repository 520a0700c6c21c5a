/* Stand-in for Google Mobile Ads' rewarded video ad, under the names the callers use (the SDK is not
 * served): loadAd with an empty unit id fails, any other loads a placeholder, reported on the main
 * looper; show() opens, plays and closes the ad at once. a(d) sets the listener, b(Context) pauses,
 * a(Context) destroys. */
package com.google.android.gms.ads.t;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class c_2 {
    private d listener;
    private boolean loaded;

    public void a(d listener) {
        this.listener = listener;
    }

    public void loadAd(final String adUnitId, AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = !adUnitId.isEmpty();
                if (listener == null) {
                    return;
                }
                if (loaded) {
                    listener.G();
                } else {
                    listener.a(3);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Fires opened, started, completed and closed at once but never the reward callback a(b_2),
     * unlike the SDK, which plays the ad and then rewards the user.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.N();
            listener.T();
            listener.onRewardedVideoCompleted();
            listener.O();
        }
    }

    public void b(Context context) {
    }

    public void a(Context context) {
        listener = null;
    }
}
