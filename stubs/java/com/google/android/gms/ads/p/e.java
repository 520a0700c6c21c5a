/* Stand-in for Google Mobile Ads' publisher banner view, under the name the callers use (the SDK is
 * not served): a(request) with a non-empty unit id shows a placeholder naming that id, on the main
 * looper; an empty id shows nothing. */
package com.google.android.gms.ads.p;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class e extends TextView {
    private String adUnitId = "";

    public e(Context context) {
        super(context);
    }

    public void setAdSizes(com.google.android.gms.ads.e... sizes) {
        // Only the first size's height is used, turned from dp into a minimum height in pixels, so
        // 50 dp at density 2 gives 100; the SDK lays the ad out at the size that is served.
        setMinHeight((int) (sizes[0].height * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(d request) {
        if (adUnitId.isEmpty()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setText("AdMob banner " + adUnitId);
            }
        });
    }
}
