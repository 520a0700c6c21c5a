/* Stand-in for the palette-from-image library (c.c.a.a, not served), under the names the callers
 * use: a Glide RequestListener that, once the image is ready, paints the given view's background
 * with the image's swatch chosen by PaletteType ordinal, computed by androidx.palette. a(url)
 * creates it, a_6(type) picks the swatch, a(view) names the view. */
package c.c.a.a;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;

public class b_2<T> implements RequestListener<T> {
    /** In PaletteType order: VIBRANT, LIGHT_VIBRANT, DARK_VIBRANT, MUTED, LIGHT_MUTED, DARK_MUTED. */
    private static final Target[] TARGETS = {Target.VIBRANT, Target.LIGHT_VIBRANT, Target.DARK_VIBRANT,
            Target.MUTED, Target.LIGHT_MUTED, Target.DARK_MUTED};

    private Target target = Target.VIBRANT;
    private View view;

    public static <T> b_2<T> a(String url) {
        return new b_2<>();
    }

    public b_2<T> a_6(int paletteType) {
        target = TARGETS[paletteType];
        return this;
    }

    public b_2<T> a(View view) {
        this.view = view;
        return this;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<T> target,
                                boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(T resource, Object model, com.bumptech.glide.request.target.Target<T> target,
                                   DataSource dataSource, boolean isFirstResource) {
        if (view != null && resource instanceof BitmapDrawable) {
            Palette.Swatch swatch = Palette.from(((BitmapDrawable) resource).getBitmap()).generate()
                    .getSwatchForTarget(this.target);
            if (swatch != null) {
                view.setBackgroundColor(swatch.getRgb());
            }
        }
        return false;
    }
}
