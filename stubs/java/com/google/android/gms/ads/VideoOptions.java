/* Stand-in for Google Mobile Ads' VideoOptions (the SDK is not served); a(boolean) is setStartMuted,
 * which the placeholder ads, having no video, don't need. */
package com.google.android.gms.ads;

public class VideoOptions {
    public static class Builder {
        public Builder a(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
