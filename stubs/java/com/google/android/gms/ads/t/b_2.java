/* Stand-in for Google Mobile Ads' RewardItem, under the name the callers use (the SDK is not served). */
package com.google.android.gms.ads.t;

/**
 * Empty here, unlike the SDK's RewardItem, which gives a reward type and amount.
 */
public interface b_2 {
}
