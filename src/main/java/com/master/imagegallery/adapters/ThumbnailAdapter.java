/*
 * Binds a list of image URLs to full-width thumbnail cells in a RecyclerView and reports taps
 * through an optional OnThumbnailClickListener. Creating a holder computes the thumbnail size into
 * the shared thumbWidth and thumbHeight fields. Binding later reads those fields to size each
 * Glide request, so every cell uses one size. Every item reports the same view type, so all
 * holders come from one pool.
 */
package com.master.imagegallery.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.master.imagegallery.utils.ScreenUtils;

import gowndesign.parwall.dress_modernwall.R;

import java.util.List;

public class ThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<String> imageUrls;
    /**
     * Written by applyThumbnailSize when a holder is created and read by loadThumbnail; they stay
     * zero until the first holder is created.
     */
    private int thumbWidth;
    private int thumbHeight;
    /**
     * Never reassigned, so getItemViewType returns 1 for every position.
     */
    private int viewType = 1;
    public Context appContext;
    private OnThumbnailClickListener itemClickListener;

    public interface OnThumbnailClickListener {
        void onThumbnailClick(int position);
    }

    public ThumbnailAdapter(Context context, List<String> imageUrls) {
        this.imageUrls = imageUrls;
        this.appContext = context;
    }

    /**
     * Records the thumbnail size as a side effect and returns the view's own layout params
     * unchanged. With a display density of 2.0 the height is (int)(300 * 2.0 + 0.5) = 600 pixels;
     * the width is the full screen width.
     */
    private ViewGroup.LayoutParams applyThumbnailSize(View v) {
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth(v.getContext());
        float density = appContext.getResources().getDisplayMetrics().density;
        int height = (int) (300 * density + 0.5f);
        thumbWidth = screenWidth;
        thumbHeight = height;
        return layoutParams;
    }

    private void loadThumbnail(ImageView thumbnailImageView, String url) {
        if (!TextUtils.isEmpty(url)) {
            // centerCrop fills the thumbWidth by thumbHeight cell, cropping whatever does not
            // match its aspect ratio.
            RequestBuilder<Drawable> request = com.bumptech.glide.Glide.with(appContext).load(url)
                    .apply(new RequestOptions().override(thumbWidth, thumbHeight))
                    .centerCrop();
            request.thumbnail(com.bumptech.glide.Glide.with(appContext).load(R.drawable.loading1).centerCrop());
            request.into(thumbnailImageView);
        } else {
            thumbnailImageView.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View thumbnailHolderView = inflater.inflate(R.layout.image_thumbnail, parent, false);
        // Must run before any bind, since it fills the size fields that loadThumbnail reads.
        thumbnailHolderView.setLayoutParams(applyThumbnailSize(thumbnailHolderView));
        return new ThumbnailViewHolder(thumbnailHolderView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ThumbnailViewHolder viewHolder = (ThumbnailViewHolder) holder;
        final String url = imageUrls.get(position);
        loadThumbnail(viewHolder.thumbnail, url);

        // Holders are recycled, so each bind replaces the click listener set by the previous bind.
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int itemAdapterPosition = viewHolder.getAdapterPosition();
                // NO_POSITION means the holder has been removed or is waiting for a layout update,
                // so the tap is dropped, as it is when no listener is set.
                if (itemAdapterPosition != RecyclerView.NO_POSITION && itemClickListener != null) {
                    itemClickListener.onThumbnailClick(position);
                }
            }
        });

    }

    /**
     * Taps made before a listener is set, or after null is passed, are ignored.
     */
    public void setItemClickListener(OnThumbnailClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * ViewHolder for thumbnail images.
     */
    public static class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        private final ImageView thumbnail;
        private final RelativeLayout container;

        public ThumbnailViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.iv);
            container = view.findViewById(R.id.fl);
        }
    }

}
