/*
 * Holds the slot IDs that the ad classes pass to UnionAdSlot.Builder.setSlotId.
 */
package com.zalvaza.hlnc;

class AdConstants {
    public static final String SPLASH_SLOT = "YOUR_SPLASH_SLOT_ID";
    public static final String BANNER_SLOT = "YOUR_BANNER_SLOT_ID";
    public static final String INTERSTITIAL_SLOT = "YOUR_INTERSTITIAL_SLOT_ID";
    public static final String REWARD_VIDEO_SLOT = "YOUR_REWARD_VIDEO_SLOT_ID";
    public static final String FEED_SLOT = "YOUR_FEED_SLOT_ID";
}
