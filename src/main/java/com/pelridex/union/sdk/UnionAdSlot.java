package com.pelridex.union.sdk;

import java.util.UUID;

/**
 * One ad request. With no union config server, the slot id is the GDT unit id and one ad is asked
 * for; app info and slot type are never set, so they keep their Java defaults.
 */
public final class UnionAdSlot {

	private String slotId;
	private String uuid;
	private String appInfo;
	private int slotType;
	private int imageWidth;
	private int imageHeight;
	private float expressViewWidth;
	private float expressViewHeight;
	private int refreshInterval;
	private int orientation;

	private UnionAdSlot() {
	}

	public String getSlotId() {
		return slotId;
	}

	public String getUnitId() {
		return slotId;
	}

	public String getUuid() {
		return uuid;
	}

	public String getAppInfo() {
		return appInfo;
	}

	public int getSlotType() {
		return slotType;
	}

	public int getAdCount() {
		return 1;
	}

	public float getExpressViewWidth() {
		return expressViewWidth;
	}

	public float getExpressViewHeight() {
		return expressViewHeight;
	}

	public int getRefreshInterval() {
		return refreshInterval;
	}

	public static class Builder {

		private final UnionAdSlot slot = new UnionAdSlot();

		public Builder setSlotId(String slotId) {
			slot.slotId = slotId;
			return this;
		}

		public Builder setImageSize(int width, int height) {
			slot.imageWidth = width;
			slot.imageHeight = height;
			return this;
		}

		public Builder setExpressViewSize(float width, float height) {
			slot.expressViewWidth = width;
			slot.expressViewHeight = height;
			return this;
		}

		public Builder setRefreshInterval(int refreshInterval) {
			slot.refreshInterval = refreshInterval;
			return this;
		}

		public Builder setOrientation(int orientation) {
			slot.orientation = orientation;
			return this;
		}

		public UnionAdSlot build() {
			slot.uuid = UUID.randomUUID().toString();
			return slot;
		}
	}
}
