package com.pelridex.union.sdk.ad;

/**
 * One loaded ad and the ids it is reported and cached under.
 */
public class AdInfo {

	public final String placementId;
	public final String unitId;
	public final String uuid;
	/**
	 * Position of the ad in a feed response, 0 for the other formats.
	 */
	public final int index;
	/**
	 * The network's own ad object.
	 */
	public final Object ad;

	public boolean cacheOnClick;
	public String trackingKey;
	public String appInfo;
	public String parentInfo;
	public float expressViewWidth;
	public float expressViewHeight;

	private AdInfo(String placementId, String unitId, String uuid, int index, Object ad) {
		this.placementId = placementId;
		this.unitId = unitId;
		this.uuid = uuid;
		this.index = index;
		this.ad = ad;
	}

	public static AdInfo create(String placementId, String unitId, String uuid, Object ad) {
		return new AdInfo(placementId, unitId, uuid, 0, ad);
	}

	public static AdInfo createForFeed(String placementId, String unitId, String uuid, int index, Object ad) {
		return new AdInfo(placementId, unitId, uuid, index, ad);
	}

	@Override
	public String toString() {
		return "placementId=" + placementId + " unitId=" + unitId + " uuid=" + uuid + " index=" + index;
	}
}
