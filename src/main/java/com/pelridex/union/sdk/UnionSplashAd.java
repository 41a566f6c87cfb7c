/*
 * Base for a loaded splash ad: a subclass gives its source number and draws itself into a
 * container, and this class keeps the interaction listener, which is null until set.
 */
package com.pelridex.union.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public abstract class UnionSplashAd {

	private UnionSplashAdInteractionListener interactionListener;

	public void setInteractionListener(UnionSplashAdInteractionListener interactionListener) {
		this.interactionListener = interactionListener;
	}

	public UnionSplashAdInteractionListener getInteractionListener() {
		return interactionListener;
	}

	/**
	 * The network that served the ad.
	 */
	public abstract int getAdSource();

	/**
	 * @return false when the ad cannot be shown in the container
	 */
	public abstract boolean render(Activity activity, ViewGroup container);

	/**
	 * Load callbacks get an error code and message, or the splash to render.
	 */
	public interface UnionSplashAdListener {
		void onError(int code, String msg);

		void onLoad(UnionSplashAd ad);
	}

	/**
	 * Show and click pass the splash view involved.
	 */
	public interface UnionSplashAdInteractionListener {
		void onAdShow(View view);

		void onAdClick(View view);

		void onAdSkip();
	}
}
