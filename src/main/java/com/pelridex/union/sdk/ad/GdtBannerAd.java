/*
 * Banner handle whose render and destroy call GdtAdManager's static banner methods.
 */
package com.pelridex.union.sdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.pelridex.union.sdk.UnionBannerAd;
import com.pelridex.union.sdk.gdt.GdtAdManager;

public class GdtBannerAd extends UnionBannerAd {

	private final String network;

	public GdtBannerAd(String network) {
		this.network = network;
	}

	@Override
	public void render(Activity activity, ViewGroup container) {
		// The activity argument is not used, and only the container is passed on.
		GdtAdManager.showBanner(container);
	}

	@Override
	public void destroy() {
		GdtAdManager.destroyBanner();
	}
}
