/* Stand-in for Google Mobile Ads' rewarded video listener, under the names the callers use (the SDK
 * is not served): G() loaded, N() opened, T() started, O() closed, a(b_2) rewarded, i() left the
 * application, a(int) failed to load, onRewardedVideoCompleted(). */
package com.google.android.gms.ads.t;

public interface d {
    void G();

    void N();

    void T();

    void O();

    void a(b_2 reward);

    void i();

    void a(int errorCode);

    void onRewardedVideoCompleted();
}
