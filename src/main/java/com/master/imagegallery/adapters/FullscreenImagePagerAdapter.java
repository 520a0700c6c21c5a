/*
 * Supplies a ViewPager with one zoomable page per image URL. Each page is inflated from
 * fullscreen_image and its TouchImageView is filled by a Glide request sized from the screen
 * width. The inflated page view is itself the key the pager keeps, so instantiateItem adds it to
 * the container and destroyItem removes it again.
 */
package com.master.imagegallery.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.master.imagegallery.enums.PaletteType;
import com.master.imagegallery.utils.ScreenUtils;
import com.ortiz.touchview.TouchImageView;

import gowndesign.parwall.dress_modernwall.R;

import java.util.List;

public class FullscreenImagePagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    Context context;
    private final List<String> imageUrls;

    public FullscreenImagePagerAdapter(List<String> imageUrls, PaletteType type,Context context) {
        this.context=context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page view as its key, so an identity comparison is
        // enough to match a page to its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater layoutInflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = layoutInflater.inflate(R.layout.fullscreen_image, null);
        TouchImageView fullScreenImageView = v.findViewById(R.id.iv);
        CoordinatorLayout ll= v.findViewById(R.id.ll);
        String url = imageUrls.get(position);
        // Both override dimensions use the width, so on a 1080-pixel-wide screen the image is
        // decoded to fit within 1080 by 1080, and fitCenter scales it to fit without cropping.
        int screenWidth = ScreenUtils.getScreenWidth(fullScreenImageView.getContext());
        if (!TextUtils.isEmpty(url)) {
            RequestBuilder<Drawable> request = com.bumptech.glide.Glide.with(context).load(url)
                    .apply(new RequestOptions().override(screenWidth, screenWidth))
                    .fitCenter();
            // Attaches the loading1 drawable as this request's thumbnail, shown until the full
            // image is ready.
            request.thumbnail(com.bumptech.glide.Glide.with(context).load(R.drawable.loading1));
            c.c.a.a.b_2<Drawable> paletteListener = c.c.a.a.b_2.a(url);
            paletteListener.a_6(3);
            paletteListener.a(ll);
            request.listener(paletteListener);
            request.into(fullScreenImageView);
        } else {
            // An empty or null URL clears the image instead of starting a request.
            fullScreenImageView.setImageDrawable(null);
        }
        container.addView(v, 0);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view returned by instantiateItem, so the cast holds.
        container.removeView((View) object);
    }

}
