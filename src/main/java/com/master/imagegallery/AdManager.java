/*
 * Holds one process-wide instance that init fills. init reads the Facebook interstitial id and the
 * ADMOB_VIDEO id from AdConfigStore and starts both loads. handleBackPressed later shows the
 * interstitial only if its load has finished.
 */
package com.master.imagegallery;

import android.content.Context;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;

/**
 * Loads the Facebook interstitial shown on leaving the full screen gallery, and the shared rewarded
 * ad that the full screen gallery shows after a download or wallpaper.
 */
public class AdManager {
    private static AdManager instance;
    /**
     * Package-private, and tests read it directly. It stays null until init runs, and until then
     * handleBackPressed does nothing.
     */
    InterstitialAd facebookInterstitial;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void init(Context context) {
        AdConfigStore settings = new AdConfigStore(context);
        // Each init builds a fresh interstitial, replacing any earlier one.
        facebookInterstitial = new InterstitialAd(context, settings.getFacebookId(AdConfigStore.FB_INTERSTITIAL));
        facebookInterstitial.loadAd();
        com.google.android.gms.ads.j.a(context).loadAd(settings.getAdmobId(AdConfigStore.ADMOB_VIDEO),
                new AdRequest.Builder().build());
    }

    public void handleBackPressed() {
        if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
            facebookInterstitial.show();
        }
    }
}
