/* Stand-in for TouchImageView (com.ortiz.touchview, not served): a plain ImageView, without the
 * pinch zoom. */
package com.ortiz.touchview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TouchImageView extends ImageView {
    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
