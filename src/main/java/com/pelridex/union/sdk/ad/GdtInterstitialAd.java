/*
 * Interstitial handle that shows through GdtAdManager's static interstitial method.
 */
package com.pelridex.union.sdk.ad;

import android.app.Activity;

import com.pelridex.union.sdk.UnionInterstitialAd;
import com.pelridex.union.sdk.gdt.GdtAdManager;

public class GdtInterstitialAd extends UnionInterstitialAd {

	private final String network;

	public GdtInterstitialAd(String network) {
		this.network = network;
	}

	@Override
	public void showInterstitialAd(Activity activity) {
		// The activity from the caller is passed on.
		GdtAdManager.showInterstitial(activity);
	}
}
