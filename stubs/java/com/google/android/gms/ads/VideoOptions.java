/* Stand-in for Google Mobile Ads' VideoOptions (the SDK is not served); a(boolean) is setStartMuted. */
package com.google.android.gms.ads;

public class VideoOptions {
    final boolean startMuted;

    VideoOptions(boolean startMuted) {
        this.startMuted = startMuted;
    }

    public static class Builder {
        private boolean startMuted = true;

        public Builder a(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions(startMuted);
        }
    }
}
