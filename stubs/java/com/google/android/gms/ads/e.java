/* Stand-in for Google Mobile Ads' AdSize, under the name the callers use (the SDK is not served):
 * e.e is the 320x50 banner, e.k the 300x250 rectangle. */
package com.google.android.gms.ads;

public class e {
    public static final e e = new e(50);
    public static final e k = new e(250);

    /** Height in dp. */
    public final int height;

    /**
     * Only the height is kept here; the SDK's AdSize also holds the width.
     */
    e(int height) {
        this.height = height;
    }
}
