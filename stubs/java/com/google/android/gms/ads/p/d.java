/* Stand-in for Google Mobile Ads' publisher ad request, under the name the callers use (the SDK is
 * not served); d.a_2 is its builder, a() builds. */
package com.google.android.gms.ads.p;

public class d {
    public static class a_2 {
        public d a() {
            return new d();
        }
    }
}
