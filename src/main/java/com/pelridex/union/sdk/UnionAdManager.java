/*
 * Gives the app one place to load splash, banner, interstitial and rewarded-video ads, and each
 * call goes straight to the matching static loader in GdtAdManager.
 */
package com.pelridex.union.sdk;

import android.app.Activity;

import com.pelridex.union.sdk.gdt.GdtAdManager;

/**
 * Loads each ad format through the GDT network, with no fallback and no parent info.
 */
public final class UnionAdManager {

	/**
	 * Package-private, so code outside this package reaches the instance only through
	 * UnionAdSdk.getAdManager().
	 */
	UnionAdManager() {
	}

	public void loadSplashAd(Activity activity, UnionAdSlot adSlot, UnionSplashAd.UnionSplashAdListener listener, long timeout) {
		GdtAdManager.loadSplash(activity, adSlot, listener, timeout);
	}

	public void loadBannerAd(Activity activity, UnionAdSlot adSlot, UnionBannerAd.UnionBannerAdListener listener) {
		// The two trailing nulls mean no fallback listener is given, so a failed load is reported
		// to this listener.
		GdtAdManager.loadBanner(activity, adSlot, listener, null, null);
	}

	public void loadInterstitialAd(Activity activity, UnionAdSlot adSlot, UnionInterstitialAd.UnionInterstitialAdListener listener) {
		GdtAdManager.loadInterstitial(activity, adSlot, listener, null, null);
	}

	public void loadRewardVideoAd(UnionAdSlot adSlot, UnionRewardVideoAd.UnionRewardAdListener listener) {
		// No Activity is taken or passed for rewarded video.
		GdtAdManager.loadRewardVideo(adSlot, listener, null, null);
	}
}
