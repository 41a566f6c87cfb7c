package com.pelridex.union.sdk.callback;

/**
 * Told instead of the ad listener when a network fails, so the caller can try another one.
 */
public interface AdFallbackListener {
	void onLoadFailed(String network);
}
