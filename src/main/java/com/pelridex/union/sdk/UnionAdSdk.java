package com.pelridex.union.sdk;

import android.content.Context;

import com.pelridex.union.sdk.gdt.GdtAdManager;

/**
 * Entry of the union ad SDK: keeps the application context and starts the GDT network.
 */
public final class UnionAdSdk {

	private static Context context;

	private static final UnionAdManager adManager = new UnionAdManager();

	public static void init(Context context, String appId) {
		UnionAdSdk.context = context.getApplicationContext();
		GdtAdManager.initSdk(UnionAdSdk.context, appId, false);
	}

	public static Context getContext() {
		return context;
	}

	public static boolean checkLibrary(String className) {
		try {
			Class.forName(className);
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	public static UnionAdManager getAdManager() {
		return adManager;
	}
}
