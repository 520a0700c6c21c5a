/*
 * Full-screen exit confirmation that shows a native ad and a banner while asking whether to leave.
 * onCreate creates settings before either loader runs, because both read ad ids from it. The
 * native ad is added to its container only when its load callback fires. Yes finishes this screen,
 * No starts MainActivity and then finishes, and the back key is ignored, so one of the two buttons
 * must be used.
 */
package com.master.imagegallery.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.master.imagegallery.AdConfigStore;

import gowndesign.parwall.dress_modernwall.R;

public class Exit extends Activity {
    private final String tag=Exit.class.getSimpleName();

    Button yesButton, noButton;

    /**
     * Creates the view held in adView, sets its size and the banner unit id from settings, adds it
     * to the adMobView container and makes the request. settings must already exist, and the
     * container must be a RelativeLayout or the cast throws ClassCastException.
     */
    public void loadBannerAd(){
        View bannerView=findViewById(R.id.adMobView);
        com.google.android.gms.ads.p.e adView = new  com.google.android.gms.ads.p.e (this);
        adView.setAdSizes(com.google.android.gms.ads.e.k);
        adView.setAdUnitId(settings.getAdUnitId(AdConfigStore.BANNER_AD_KEY));
        ((RelativeLayout) bannerView).addView(adView);
        com.google.android.gms.ads.p.d adRequest = new com.google.android.gms.ads.p.d.a_2().a();
        adView.a(adRequest);
    }
    /**
     * Kept as a field so the load callback can check that it answers for this request, and so
     * onDestroy can release it.
     */
    private NativeAd nativeAd;
    AdConfigStore settings;
    /**
     * Pixel height for the rendered native ad. It stays 0 until onCreate converts 200 dp.
     */
    int adHeight=0;
    private void loadNativeAd() {
        String placementId = settings.getPlacementId(AdConfigStore.NATIVE_AD_KEY);
        nativeAd = new NativeAd(this, placementId);
        nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e(tag, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                Log.e(tag, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Callbacks for any ad other than the current request are ignored. The rendered
                // view is added at full width and adHeight pixels tall, and the container is made
                // visible.
                if (nativeAd != null && nativeAd == ad) {

                    View adView = NativeAdView.render(Exit.this, nativeAd);
                    LinearLayout nativeAdContainer = findViewById(R.id.native_ad_container_exit);
                    nativeAdContainer.setVisibility(View.VISIBLE);
                    nativeAdContainer.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, adHeight));

                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(tag, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(tag, "Native ad impression logged!");
            }
        });

        // Request an ad
        nativeAd.loadAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_exit);
        settings = new AdConfigStore(this);
        float scale = getResources().getDisplayMetrics().density;
        // Converts 200 dp to pixels, rounding to nearest. At a density of 2.75, 200 * 2.75 + 0.5 =
        // 550.5, which the cast truncates to 550.
        adHeight = (int) (200 * scale + 0.5f);
        loadNativeAd();

        loadBannerAd();
        yesButton = findViewById(R.id.yes);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });
        noButton = findViewById(R.id.no);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(Exit.this, MainActivity.class);
                startActivity(it);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // avoid back button
    }

    @Override
    public void onDestroy() {
        // Releases the native ad created in onCreate before the activity is torn down.
        nativeAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
