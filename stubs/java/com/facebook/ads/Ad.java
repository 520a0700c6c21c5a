/* Stand-in for Facebook Audience Network's Ad (the SDK runs only from a dex on a device). */
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
}
