/*
 * Records ad events by writing each one as an info line under tag UAD_STATS, as the event name, a
 * space and then the ids, for example "request slotId=feed uuid=…". Tests find these lines by
 * prefix, so changing the order of the event name and ids would break them.
 */
package com.pelridex.union.sdk.report;

import android.util.Log;

import com.pelridex.union.sdk.UnionAdSlot;
import com.pelridex.union.sdk.ad.AdInfo;

/**
 * Ad events. No stats server is named, so each event goes to the log with the ad's ids.
 */
public final class AdStatsReporter {

	/**
	 * Tests read logs under this tag.
	 */
	private static final String TAG = "UAD_STATS";

	private static void report(String event, Object ids) {
		Log.i(TAG, event + " " + ids);
	}

	/**
	 * Needs a non-null slot, and an empty id gives "slotId= uuid=…".
	 */
	private static String ids(UnionAdSlot adSlot) {
		return "slotId=" + adSlot.getSlotId() + " uuid=" + adSlot.getUuid();
	}

	public static void reportInit(String network, String version, int success, long duration, String errMsg) {
		report("init", "network=" + network + " version=" + version + " success=" + success + " duration=" + duration + " error=" + errMsg);
	}

	public static void reportRequest(UnionAdSlot adSlot, String network) {
		report("request", ids(adSlot) + " network=" + network);
	}

	/**
	 * Code and message are appended after the ids.
	 */
	public static void reportError(UnionAdSlot adSlot, String network, int code, String errMsg) {
		report("error", ids(adSlot) + " network=" + network + " code=" + code + " msg=" + errMsg);
	}

	/**
	 * String concatenation calls AdInfo.toString, so the line reads "load placementId=… unitId=…
	 * uuid=… index=…".
	 */
	public static void reportLoad(AdInfo adInfo) {
		report("load", adInfo);
	}

	public static void reportShow(AdInfo adInfo) {
		report("show", adInfo);
	}

	public static void reportClick(AdInfo adInfo) {
		report("click", adInfo);
	}

	public static void reportFirstClick(AdInfo adInfo) {
		report("first_click", adInfo);
	}

	public static void reportSkip(AdInfo adInfo) {
		report("skip", adInfo);
	}

	public static void reportClose(AdInfo adInfo) {
		report("close", adInfo);
	}

	/**
	 * The duration follows the AdInfo fields.
	 */
	public static void reportDuration(AdInfo adInfo, long duration) {
		report("duration", adInfo + " duration=" + duration);
	}

	public static void reportVideoComplete(AdInfo adInfo) {
		report("video_complete", adInfo);
	}

	public static void reportReward(AdInfo adInfo) {
		report("reward", adInfo);
	}

	public static void reportCachedAdRemoved(AdInfo adInfo) {
		report("cached_ad_removed", adInfo);
	}
}
