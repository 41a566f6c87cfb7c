/*
 * Base for a loaded banner: GdtBannerAd supplies render and destroy, and this class holds the
 * optional interaction listener, which stays null until set.
 */
package com.pelridex.union.sdk;

import android.app.Activity;
import android.view.ViewGroup;

public abstract class UnionBannerAd {

	private UnionBannerAdInteractionListener interactionListener;

	public void setInteractionListener(UnionBannerAdInteractionListener interactionListener) {
		this.interactionListener = interactionListener;
	}

	public UnionBannerAdInteractionListener getInteractionListener() {
		return interactionListener;
	}

	public abstract void render(Activity activity, ViewGroup container);

	public abstract void destroy();

	/**
	 * Load callbacks are given an error code and message, or the ready ad.
	 */
	public interface UnionBannerAdListener {
		void onError(int code, String msg);

		void onLoad(UnionBannerAd ad);
	}

	public interface UnionBannerAdInteractionListener {
		void onAdShow();

		void onAdClick();

		void onAdDismiss();
	}
}
