/*
 * A single shared instance holds one AdMob interstitial. load creates it and requests an ad with
 * the stored ADMOB_INTERSTITIAL id. show either displays the ad or calls the listener at once.
 * load must come before show, because until then the ad is null and show always takes the direct
 * callback path.
 */
package com.master.imagegallery;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The AdMob interstitial shown before the gallery opens. The listener hears onAdClosed when the ad
 * closes, or at once when no ad is loaded.
 */
public class InterstitialAdManager {
    public interface InterstitialListener {
        void onAdClosed();
    }

    private static InterstitialAdManager instance;
    private InterstitialAd interstitialAd;
    private InterstitialListener listener;

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    public void load(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(new AdConfigStore(context).getAdmobId(AdConfigStore.ADMOB_INTERSTITIAL));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Forwards to the listener stored by the latest show that found a loaded ad; show
                // is the only place this field is set.
                listener.onAdClosed();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void show(InterstitialListener listener) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            this.listener = listener;
            interstitialAd.show();
        } else {
            listener.onAdClosed();
        }
    }
}
