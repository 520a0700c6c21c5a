/*
 * A view declared in layouts that inflates admob_native into itself and caches the headline view,
 * so setNativeAd only has to copy the ad's headline text.
 */
package com.master.imagegallery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import gowndesign.parwall.dress_modernwall.R;

/**
 * Template view for an AdMob unified native ad.
 */
public class Admob_Native extends LinearLayout {
    private final TextView headline;

    public Admob_Native(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.admob_native, this);
        headline = findViewById(R.id.ad_headline);
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        headline.setText(nativeAd.getHeadline());
    }
}
