/* Stand-in for Facebook Audience Network's AdSettings (the SDK runs only from a dex on a device):
 * the placeholder ads here are test ads for every device already. */
package com.facebook.ads;

public class AdSettings {
    /**
     * Empty here; the SDK records the hash so that device is served test ads.
     */
    public static void addTestDevice(String deviceIdHash) {
    }
}
