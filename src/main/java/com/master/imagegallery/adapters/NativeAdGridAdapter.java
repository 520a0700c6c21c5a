package com.master.imagegallery.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

import gowndesign.parwall.dress_modernwall.R;

/**
 * A RecyclerView.Adapter that displays ads proportionally to the items in provided
 * RecyclerView.Adapter.
 *
 * Create a NativeAdGridAdapter with a builder:
 * <pre>
 * {@code
 * RecyclerView.Adapter adapter = NativeAdGridAdapter.AdBuilder
 *      .create(placementId, recyclerAdapter, context)
 *      .build();
 * mRecyclerView.setAdapter(adapter);
 * }
 * </pre>
 */
public class NativeAdGridAdapter extends c.e.a.a_2 {

    /**
     * adItemInterval must be positive; a zero interval makes the count below divide by zero.
     */
    private final String tag = NativeAdGridAdapter.class.getSimpleName();
    int adHeight = 0;
    private final AdConfig config;


    /**
     * The interval is checked against the grid before the span lookup is installed, so a bad
     * interval throws before the grid is touched.
     */
    private NativeAdGridAdapter(AdConfig config) {
        super(config.wrappedAdapter);
        this.config = config;
        validateColumns();
        setupSpanSizeLookup();
    }

    /**
     * Maps an adapter position to its index in the wrapped adapter by subtracting the ads before
     * it. With adItemInterval 6 the period is 7: positions 0 to 5 map to 0 to 5, 6 is an ad, and 7
     * maps to 6.
     */
    private int toDataPosition(int position) {
        return position - (position + 1) / (config.adItemInterval + 1);
    }

    private void validateColumns() {
        if (config.gridLayoutManager != null) {
            int numColumns = config.gridLayoutManager.getSpanCount();
            int adItemInterval = config.adItemInterval;
            // Each run of adItemInterval data items must fill whole rows. Six items in 3 columns
            // pass, and six in 4 columns throw.
            if (adItemInterval % numColumns != 0) {
                throw new IllegalArgumentException(String.format("The adItemInterval (%d) is not divisible by number of columns in " +
                        "GridLayoutManager (%d)", adItemInterval, numColumns));
            }
        }
    }

    private void setupSpanSizeLookup() {
        if (config.gridLayoutManager == null) {
            return;
        }

        // The existing lookup is kept so ad positions still get the span it assigns them.
        final GridLayoutManager.SpanSizeLookup spanSizeBeforeWrapping = config.gridLayoutManager.getSpanSizeLookup();
        GridLayoutManager.SpanSizeLookup spanSizeWithAdAwareness = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Ad positions take the previous lookup's span, and every data item takes exactly
                // one column.
                return isAdPosition(position)
                        ? spanSizeBeforeWrapping.getSpanSize(position) // Pass through
                        : 1; // One cell width inside GridView
            }
        };

        config.gridLayoutManager.setSpanSizeLookup(spanSizeWithAdAwareness);
    }

    /**
     * Every (adItemInterval + 1)-th position is an ad. With interval 6 that is 6, 13, 20 and so
     * on.
     */
    private boolean isAdPosition(int position) {
        return (position + 1) % (config.adItemInterval + 1) == 0;
    }

    @Override
    public int getItemCount() {
        // One ad follows each full run of adItemInterval items. With interval 6, 13 items give 15
        // positions with ads at 6 and 13, and 5 items give no ad.
        int itemCount = super.getItemCount();
        return itemCount + (itemCount / config.adItemInterval);
    }

    public RecyclerView.ViewHolder createAdViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The outline layout must contain config.adContainerId. The ad layout is placed inside
        // that container, and the holder looks up its ad unit in the result.
        View adHolderView = inflater.inflate(config.layoutRes, parent, false);
        ViewGroup adContainer = adHolderView.findViewById(config.adContainerId);
        final LinearLayout adView = (LinearLayout) inflater.inflate(
                R.layout.item_facebook_native_ad, parent, false);
        adContainer.addView(adView);

        return new AdViewHolder(adHolderView);
    }

    @Override
    public int getItemViewType(int position) {
        if (isAdPosition(position)) {
            // 900 marks ad rows. The wrapped adapter must not use 900 as a view type, or its rows
            // would be created and bound as ads.
            return 900;
        } else {
            return super.getItemViewType(toDataPosition(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 900) {
            return createAdViewHolder(parent);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Data positions are shifted to wrapped-adapter indices before delegating.
        if (getItemViewType(position) == 900) {
            bindAdViewHolder(holder);
        } else {
            super.onBindViewHolder(holder, toDataPosition(position));
        }
    }

    public void bindAdViewHolder(RecyclerView.ViewHolder holder) {
        final AdViewHolder adHolder = (AdViewHolder) holder;
        // With alwaysShow, the default, every bind requests a fresh ad. Otherwise a holder
        // requests only until one has loaded.
        if (config.alwaysShow || !adHolder.adLoaded) {
            final NativeAd nativeAd = new NativeAd(adHolder.getContext(),
                    config.placementId);
            // Set a listener to get notified on changes or when the user interact with the ad.
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                    Log.e(tag, "Native ad finished downloading all assets.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Native ad failed to load
                    Log.e(tag, "Native ad failed to load: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Native ad is loaded and ready to be displayed
                    if (nativeAd == null || nativeAd != ad) {
                        return;
                    }
                    // Inflate Native Ad into Container
                    float density = config.context.getResources().getDisplayMetrics().density;
                    adHeight = (int) (250 * density + 0.5f);
                    adHolder.adUnit.setVisibility(View.VISIBLE);
                    inflateAd(nativeAd, adHolder.adUnit);
                    // This is set only after the view is in place, so a failed load leaves the
                    // holder eligible to request again.
                    adHolder.adLoaded = true;
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                    Log.d(tag, "Native ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                    Log.d(tag, "Native ad impression logged!");
                }
            });
            // Request an ad
            nativeAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
        }
    }

    /**
     * @param nativeAd Native ad to inflate
     * @param nativeAdLayout layout that receives the rendered ad view
     */
    private void inflateAd(NativeAd nativeAd, LinearLayout nativeAdLayout) {
        final Context context = config.context;

        View adView = NativeAdView.render(context, nativeAd);
        // Add the Ad view into the ad container.
        nativeAdLayout.removeAllViews();
        // The ad is sized to full width by adHeight. Clearing the layout first keeps a rebound
        // holder from stacking ad views.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, adHeight);
        nativeAdLayout.addView(adView,layoutParams);

    }

    /**
     * Holds the ad unit layout into which the native ad view is rendered.
     */
    private static class AdViewHolder extends RecyclerView.ViewHolder {
        boolean adLoaded;
        LinearLayout adUnit;
        AdViewHolder(View view) {
            super(view);
            // adUnit comes from the ad layout added to the container, and getContext depends on it
            // being present.
            adUnit = view.findViewById(R.id.ad_unit);
            adLoaded = false;
        }

        public Context getContext() {
            return adUnit.getContext();
        }
    }

    public static class AdBuilder {
        private final AdConfig config;

        private AdBuilder(AdConfig config) {
            this.config = config;
        }

        /**
         * Create a NativeAdGridAdapter Builder with default configuration.
         * @param placementId Facebook Native Ad Placement ID.
         * @param wrappedAdapter The RecyclerView.Adapter to wrap
         * @param mcontext context used to read display metrics and render the ads
         * @return {@link AdBuilder} with a default configuration
         */
        public static AdBuilder create(String placementId, RecyclerView.Adapter wrappedAdapter, Context mcontext) {
            AdConfig config = new AdConfig();
            config.placementId = placementId;
            config.wrappedAdapter = wrappedAdapter;
            config.context = mcontext;
            // By default an ad follows every 6 items, and every bind starts a new ad request.
            config.adItemInterval = 6;
            config.layoutRes = R.layout.item_facebook_native_ad_outline;
            config.adContainerId = R.id.ad_container;
            config.alwaysShow = true;
            return new AdBuilder(config);
        }

        /**
         * Builds the NativeAdGridAdapter
         * @return A RecyclerView.Adapter with ad support
         */
        public NativeAdGridAdapter build() {
            return new NativeAdGridAdapter(config);
        }
    }
    /**
     * Holds all configurable parameters for the NativeAdGridAdapter
     */
    private static class AdConfig {
        String placementId;
        RecyclerView.Adapter wrappedAdapter;
        GridLayoutManager gridLayoutManager;
        int adItemInterval;
        int layoutRes;
        int adContainerId;
        boolean alwaysShow;
        Context context;
    }
}
