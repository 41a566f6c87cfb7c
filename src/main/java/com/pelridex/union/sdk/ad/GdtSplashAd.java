/*
 * Splash handle that keeps its AdInfo and network name, and renders by passing the container to
 * GdtAdManager.
 */
package com.pelridex.union.sdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.pelridex.union.sdk.UnionSplashAd;
import com.pelridex.union.sdk.gdt.GdtAdManager;

public class GdtSplashAd extends UnionSplashAd {

	/**
	 * Ad source of GDT's splash.
	 */
	public static final int AD_SOURCE = 2;

	private final AdInfo adInfo;
	private final String network;

	public GdtSplashAd(AdInfo adInfo, String network) {
		this.adInfo = adInfo;
		this.network = network;
	}

	@Override
	public int getAdSource() {
		return AD_SOURCE;
	}

	@Override
	public boolean render(Activity activity, ViewGroup container) {
		// A null or finishing activity or a null container returns false and draws nothing.
		if (activity == null || activity.isFinishing() || container == null) {
			return false;
		}
		// Only the container is passed, so GdtAdManager decides what is drawn.
		GdtAdManager.showSplash(container);
		return true;
	}
}
