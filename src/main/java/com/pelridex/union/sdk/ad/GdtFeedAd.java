/*
 * Feed ad that pairs a GDT express view with its AdInfo.
 */
package com.pelridex.union.sdk.ad;

import com.pelridex.union.sdk.UnionFeedAd;
import com.qq.e.ads.nativ.NativeExpressADView;

public class GdtFeedAd extends UnionFeedAd {

	private final NativeExpressADView adView;
	private final AdInfo adInfo;

	public GdtFeedAd(NativeExpressADView adView, AdInfo adInfo) {
		this.adView = adView;
		this.adInfo = adInfo;
	}

	@Override
	public String toString() {
		// Yields for example "GdtFeedAd placementId=feed unitId=feed uuid=… index=0".
		return "GdtFeedAd " + adInfo;
	}
}
