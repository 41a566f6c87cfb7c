/*
 * Base for a loaded rewarded video: GdtRewardVideoAd supplies showRewardVideoAd, and this class
 * keeps the interaction listener, which is null until set.
 */
package com.pelridex.union.sdk;

import android.app.Activity;

public abstract class UnionRewardVideoAd {

	private UnionRewardAdInteractionListener interactionListener;

	public void setInteractionListener(UnionRewardAdInteractionListener interactionListener) {
		this.interactionListener = interactionListener;
	}

	public UnionRewardAdInteractionListener getInteractionListener() {
		return interactionListener;
	}

	public abstract void showRewardVideoAd(Activity activity);

	public interface UnionRewardAdListener {
		void onError(int code, String msg);

		void onLoad(UnionRewardVideoAd ad);
	}

	/**
	 * onRewardVerify carries the verification flag and the reward's amount and name.
	 */
	public interface UnionRewardAdInteractionListener {
		void onAdShow();

		void onAdClick();

		void onAdClose();

		void onVideoComplete();

		void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

		void onVideoSkipped();
	}
}
