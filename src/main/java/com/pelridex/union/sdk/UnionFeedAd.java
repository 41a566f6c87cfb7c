/*
 * Base for feed ads, whose listener receives loaded ads in one list.
 */
package com.pelridex.union.sdk;

import java.util.List;

public abstract class UnionFeedAd {

	public interface UnionFeedAdListener {
		void onError(int code, String msg);

		void onLoad(List<UnionFeedAd> ads);
	}
}
