/*
 * Base for a loaded interstitial: GdtInterstitialAd supplies showInterstitialAd, and this class
 * holds the interaction listener, which is null until setInteractionListener is called.
 */
package com.pelridex.union.sdk;

import android.app.Activity;

public abstract class UnionInterstitialAd {

	private UnionInterstitialAdInteractionListener interactionListener;

	public void setInteractionListener(UnionInterstitialAdInteractionListener interactionListener) {
		this.interactionListener = interactionListener;
	}

	public UnionInterstitialAdInteractionListener getInteractionListener() {
		return interactionListener;
	}

	public abstract void showInterstitialAd(Activity activity);

	/**
	 * Load callbacks report an error code and message, or the ad ready to show.
	 */
	public interface UnionInterstitialAdListener {
		void onError(int code, String msg);

		void onLoad(UnionInterstitialAd ad);
	}

	public interface UnionInterstitialAdInteractionListener {
		void onAdShow();

		void onAdClick();

		void onAdDismiss();
	}
}
