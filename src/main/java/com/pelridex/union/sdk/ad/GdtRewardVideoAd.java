/*
 * Rewarded-video handle that shows through GdtAdManager's static method.
 */
package com.pelridex.union.sdk.ad;

import android.app.Activity;

import com.pelridex.union.sdk.UnionRewardVideoAd;
import com.pelridex.union.sdk.gdt.GdtAdManager;

public class GdtRewardVideoAd extends UnionRewardVideoAd {

	private final String network;

	public GdtRewardVideoAd(String network) {
		this.network = network;
	}

	@Override
	public void showRewardVideoAd(Activity activity) {
		// The activity argument is not passed on.
		GdtAdManager.showRewardVideo();
	}
}
