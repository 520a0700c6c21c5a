/*
 * Reads the image URL list and palette type from its intent and wraps a ThumbnailAdapter in the
 * native ad adapter keyed by the FB_NATIVE_MAIN3 id. Taps go on to FullScreenImageGalleryActivity
 * with the same list and palette. The position arrives as an image index, not a row index: with
 * one ad row after the first six images, tapping row 7 opens image 6.
 */
package com.master.imagegallery.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.master.imagegallery.AdConfigStore;
import com.master.imagegallery.adapters.NativeAdGridAdapter;
import com.master.imagegallery.adapters.ThumbnailAdapter;
import com.master.imagegallery.enums.PaletteType;

import gowndesign.parwall.dress_modernwall.R;

import java.util.ArrayList;

/**
 * Thumbnails of the image URLs passed in the intent, with a Facebook native ad row after every six.
 * A tap opens the full screen gallery at the tapped image.
 */
public class ImageGalleryActivity extends AppCompatActivity implements ThumbnailAdapter.OnThumbnailClickListener {
    /**
     * Kept from onCreate so the click handler can pass the full list and the palette on unchanged.
     */
    private ArrayList<String> images;
    private PaletteType paletteColorType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_gallery);
        images = getIntent().getStringArrayListExtra("images");
        paletteColorType = (PaletteType) getIntent().getSerializableExtra("palette_color_type");

        ThumbnailAdapter thumbnailAdapter = new ThumbnailAdapter(this, images);
        thumbnailAdapter.setItemClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The RecyclerView gets the ad adapter rather than the thumbnail adapter, so ad rows are
        // mixed in while thumbnail clicks still reach this activity.
        recyclerView.setAdapter(NativeAdGridAdapter.AdBuilder.create(
                new AdConfigStore(this).getFacebookId(AdConfigStore.FB_NATIVE_MAIN3), thumbnailAdapter, this).build());
    }

    @Override
    public void onThumbnailClick(int position) {
        Intent intent = new Intent(this, FullScreenImageGalleryActivity.class);
        intent.putStringArrayListExtra("images", images);
        intent.putExtra("position", position);
        intent.putExtra("palette_color_type", paletteColorType);
        startActivity(intent);
    }
}
