/*
 * Adapts the GDT ad SDK to the union SDK's splash, banner, interstitial, feed and reward video
 * types. initSdk must succeed first, because every load method checks the static initialized flag
 * and fails at once otherwise. Each load method reports the request, builds one GDT ad object with
 * an anonymous listener, and stores it in a static field that the matching show or destroy method
 * reads later, so only the latest ad of each GDT type is held. The listeners turn GDT callbacks
 * into union listener calls and AdStatsReporter events; on load, all but the feed listener replace
 * the shared currentAd that later reports read. Load methods that take an AdFallbackListener tell
 * it about failures instead of the caller's listener, and the first click on an ad flagged
 * cacheOnClick stores its AdInfo in adCache.
 */
package com.pelridex.union.sdk.gdt;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial3.ExpressInterstitialAD;
import com.qq.e.ads.interstitial3.ExpressInterstitialAdListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.AdError;
import com.pelridex.union.sdk.UnionAdSdk;
import com.pelridex.union.sdk.UnionAdSlot;
import com.pelridex.union.sdk.UnionBannerAd;
import com.pelridex.union.sdk.UnionFeedAd;
import com.pelridex.union.sdk.UnionInterstitialAd;
import com.pelridex.union.sdk.UnionRewardVideoAd;
import com.pelridex.union.sdk.UnionSplashAd;
import com.pelridex.union.sdk.callback.AdFallbackListener;
import com.pelridex.union.sdk.ad.AdInfo;
import com.pelridex.union.sdk.ad.GdtBannerAd;
import com.pelridex.union.sdk.ad.GdtFeedAd;
import com.pelridex.union.sdk.ad.GdtInterstitialAd;
import com.pelridex.union.sdk.ad.GdtRewardVideoAd;
import com.pelridex.union.sdk.ad.GdtSplashAd;
import com.pelridex.union.sdk.report.AdStatsReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Has no instance members: every field and method is static, so all callers share one set of
 * loaded ads, one currentAd and one click cache.
 */
public final class GdtAdManager {

	/**
	 * Set only after appId is non-empty and GDTADManager.initWith returns without throwing.
	 * Nothing here resets it, so once it is true any further initSdk call does nothing.
	 */
	private static boolean initialized;
	/**
	 * Created lazily by cacheAd and keyed by AdInfo.trackingKey. Being a WeakHashMap, an entry can
	 * disappear once its key string has no other strong reference.
	 */
	private static WeakHashMap<String, AdInfo> adCache;

	/**
	 * Package-visible holders for the last requested reward video and interstitial of each GDT
	 * type. The show and destroy methods act on whichever is non-null, checking the classic or
	 * unified one before the express one.
	 */
	static RewardVideoAD rewardVideoAd;
	static ExpressRewardVideoAD expressRewardVideoAd;
	static UnifiedInterstitialAD interstitialAd;
	static ExpressInterstitialAD expressInterstitialAd;

	/**
	 * Last splash built by loadSplash. showSplash displays it only after its fetch has been
	 * started.
	 */
	private static SplashAD splashAd;

	/**
	 * Last banner view created by loadBanner. showBanner attaches it to a container and
	 * destroyBanner releases it.
	 */
	private static UnifiedBannerView bannerView;

	/**
	 * Last feed loader. The views it returns are handed out wrapped in GdtFeedAd objects rather
	 * than kept here.
	 */
	private static NativeExpressAD feedAd;

	/**
	 * AdInfo of the most recently loaded splash, banner, interstitial or reward video. Listeners
	 * read it when an event fires, not when their own ad loaded. Feed ads keep their own AdInfo
	 * and never touch this field.
	 */
	static AdInfo currentAd;

	/**
	 * Millisecond timestamp of the last reward video show. The close handlers subtract it to
	 * report on-screen time; for example, a show at 10000 and a close at 40000 report 30000.
	 */
	static long lastShowTime;

	/**
	 * Returns quietly when the GDT manager class is not available, and skips all work after a
	 * successful init. Otherwise each attempt sends exactly one init report from the finally
	 * block, with success as 1 or 0, the elapsed milliseconds and the error text.
	 */
	public static void initSdk(Context context, String appId, boolean checkDevice) {
		if (!UnionAdSdk.checkLibrary("com.qq.e.comm.managers.GDTADManager")) {
			return;
		}
		if (!initialized) {
			long start = System.currentTimeMillis();
			boolean success = false;
			String errMsg = "";
			String version = "";
			try {
				// An empty or null appId counts as a failure without calling the SDK. initialized
				// stays false, so a later call with a real id can still initialize.
				if (TextUtils.isEmpty(appId)) {
					errMsg = "appId = null";
				} else {
					GDTADManager.getInstance().initWith(context, appId);
					// checkDevice is passed straight through as GDT's multi-process flag.
					MultiProcessFlag.setMultiProcess(checkDevice);
					version = SDKStatus.getIntegrationSDKVersion();
					initialized = true;
					success = true;
				}
			} catch (Exception e) {
				// getMessage can return null; substituting the empty string keeps the reported
				// error text non-null.
				errMsg = e.getMessage() == null ? "" : e.getMessage();
				Log.e("UAD_LOG", "gdt sdk init failed " + errMsg);
			} finally {
				AdStatsReporter.reportInit("gdt", version, success ? 1 : 0, System.currentTimeMillis() - start, errMsg);
			}
		}
	}

	/**
	 * Only fetches the ad: fetchAdOnly loads it, and showSplash must be called later to place it
	 * in a container. timeout is cast to int for the SplashAD constructor. There is no fallback
	 * parameter, so every error goes to the listener.
	 */
	public static void loadSplash(Activity activity, final UnionAdSlot adSlot, final UnionSplashAd.UnionSplashAdListener listener, long timeout) {
		// A null slot gets the same code 70001 and not-initialized message as a missing init, and
		// in that case nothing is sent to AdStatsReporter.
		if (adSlot == null || !initialized) {
			if (listener != null) {
				listener.onError(70001, "请求GDT开屏广告失败: sdk未初始化");
			}
			Log.e("UAD_LOG", "请求GDT开屏广告失败: sdk未初始化");
			return;
		}
		final String placementId = adSlot.getSlotId();
		final String unitId = adSlot.getUnitId();
		final String uuid = adSlot.getUuid();
		AdStatsReporter.reportRequest(adSlot, "gdt");
		// This wrapper is the object later passed to listener.onLoad. The show, click and skip
		// events go to the interaction listener the caller sets on it.
		final UnionSplashAd unionSplashAd = new GdtSplashAd(currentAd, "gdt");
		splashAd = new SplashAD(activity, unitId, new SplashADListener() {
			// Dismissal is reported to both the stats and the interaction listener as a skip.
			@Override
			public void onADDismissed() {
				AdStatsReporter.reportSkip(currentAd);
				if (unionSplashAd.getInteractionListener() != null) {
					unionSplashAd.getInteractionListener().onAdSkip();
				}
			}

			// The flag belongs to this one listener instance, so a loaded ad is cached at most
			// once even when it is clicked repeatedly.
			private boolean isClicked;

			@Override
			public void onADClicked() {
				if (unionSplashAd.getInteractionListener() != null) {
					unionSplashAd.getInteractionListener().onAdClick(null);
				}
				AdStatsReporter.reportClick(currentAd);
				// Only the first click on an ad whose AdInfo has cacheOnClick set is reported as a
				// first click and stored in adCache under its trackingKey. The other ad types
				// repeat this same pattern.
				if (currentAd.cacheOnClick && !isClicked) {
					AdStatsReporter.reportFirstClick(currentAd);
					cacheAd(currentAd.trackingKey, currentAd);
					isClicked = true;
				}
			}

			// Load failure uses code 70007, with GDT's own error code and message appended to the
			// text.
			@Override
			public void onNoAD(AdError adError) {
				String errMsg = "请求GDT开屏广告失败 " + adError.getErrorCode() + " : " + adError.getErrorMsg();
				if (listener != null) {
					listener.onError(70007, errMsg);
				}
				AdStatsReporter.reportError(adSlot, "gdt", 70007, errMsg);
				Log.e("UAD_LOG", errMsg);
			}

			@Override
			public void onADPresent() {
				if (unionSplashAd.getInteractionListener() != null) {
					unionSplashAd.getInteractionListener().onAdShow(null);
				}
				AdStatsReporter.reportShow(currentAd);
			}

			// Exposure is reported as a duration of 0 ms, separate from the show event sent from
			// onADPresent.
			@Override
			public void onADExposure() {
				AdStatsReporter.reportDuration(currentAd, 0L);
			}

			// currentAd becomes this splash's AdInfo only once the fetch succeeds. The long
			// argument is not used.
			@Override
			public void onADLoaded(long l) {
				currentAd = AdInfo.create(placementId, unitId, uuid, splashAd);
				currentAd.appInfo = adSlot.getAppInfo();
				AdStatsReporter.reportLoad(currentAd);
				if (listener != null) {
					listener.onLoad(unionSplashAd);
				}
			}

			@Override
			public void onADTick(long l) {

			}
		}, (int) timeout);
		// This loads without attaching any view; the ad appears only when showSplash passes a
		// container.
		splashAd.fetchAdOnly();
	}

	/**
	 * Does nothing when no splash has been requested yet.
	 */
	public static void showSplash(ViewGroup adContainer) {
		if (splashAd != null) {
			splashAd.showAd(adContainer);
		}
	}

	/**
	 * Requests one unified banner. If the SDK is not ready, or GDT returns no ad, a given callback
	 * receives onLoadFailed("gdt") and the listener is skipped, which lets the caller move on to
	 * another network. Without a callback, the listener receives the error code.
	 */
	public static void loadBanner(Activity activity, final UnionAdSlot adSlot, final UnionBannerAd.UnionBannerAdListener listener, final AdFallbackListener callback, final String parentInfo) {
		if (adSlot == null || !initialized) {
			if (callback != null) {
				callback.onLoadFailed("gdt");
			} else if (listener != null) {
				listener.onError(70001, "请求GDTBanner广告失败: sdk未初始化");
			}
			Log.e("UAD_LOG", "请求GDTBanner广告失败: sdk未初始化");
			return;
		}
		final String placementId = adSlot.getSlotId();
		final String unitId = adSlot.getUnitId();
		final String uuid = adSlot.getUuid();
		AdStatsReporter.reportRequest(adSlot, "gdt");
		final UnionBannerAd ad = new GdtBannerAd("gdt");

		bannerView = new UnifiedBannerView(activity, unitId, new UnifiedBannerADListener() {
			private boolean isClicked;

			@Override
			public void onNoAD(AdError adError) {
				String errMsg = "请求GDTBanner广告失败 " + adError.getErrorCode() + " : " + adError.getErrorMsg();
				if (callback != null) {
					callback.onLoadFailed("gdt");
				} else if (listener != null) {
					listener.onError(70007, errMsg);
				}
				AdStatsReporter.reportError(adSlot, "gdt", 70007, errMsg);
				Log.e("UAD_LOG", errMsg);
			}

			@Override
			public void onADReceive() {
				// The slot's express width and height are copied into currentAd here, because
				// showBanner later reads expressViewWidth back to size the view.
				currentAd = AdInfo.create(placementId, unitId, uuid, bannerView);
				currentAd.parentInfo = parentInfo;
				currentAd.appInfo = adSlot.getAppInfo();
				currentAd.expressViewWidth = adSlot.getExpressViewWidth();
				currentAd.expressViewHeight = adSlot.getExpressViewHeight();
				AdStatsReporter.reportLoad(currentAd);
				if (listener != null) {
					listener.onLoad(ad);
				}
			}

			// Banners report show on exposure, not when the ad is received.
			@Override
			public void onADExposure() {
				AdStatsReporter.reportShow(currentAd);
				if (ad.getInteractionListener() != null) {
					ad.getInteractionListener().onAdShow();
				}
			}

			@Override
			public void onADClosed() {
				AdStatsReporter.reportClose(currentAd);
				if (ad.getInteractionListener() != null) {
					ad.getInteractionListener().onAdDismiss();
				}
			}

			@Override
			public void onADClicked() {
				AdStatsReporter.reportClick(currentAd);
				if (ad.getInteractionListener() != null) {
					ad.getInteractionListener().onAdClick();
				}
				if (currentAd.cacheOnClick && !isClicked) {
					AdStatsReporter.reportFirstClick(currentAd);
					cacheAd(currentAd.trackingKey, currentAd);
					isClicked = true;
				}
			}

			@Override
			public void onADLeftApplication() {

			}

			@Override
			public void onADOpenOverlay() {

			}

			@Override
			public void onADCloseOverlay() {

			}
		});
		bannerView.setRefresh(adSlot.getRefreshInterval());
		bannerView.loadAD();
	}

	/**
	 * Attaches the banner only while it has no parent, so repeated calls never move it between
	 * containers. Any children already in the container are removed first.
	 */
	public static void showBanner(ViewGroup adContainer) {
		if (bannerView != null) {
			if (bannerView.getParent() == null && adContainer != null) {
				// Width is the slot width times screen density; a result of 0, or one wider than
				// the screen, falls back to the screen width. For example, 320 at density 3 gives
				// 960 px, which stays 960 on a 1080 px screen, and the 6.4 ratio then gives a
				// height of 150 px.
				int w = (int) (adContainer.getContext().getResources().getDisplayMetrics().density
						* currentAd.expressViewWidth);
				int screenWidth = adContainer.getContext().getResources().getDisplayMetrics().widthPixels;
				if (w == 0 || w > screenWidth) {
					w = screenWidth;
				}
				// 固定广告位640*100，以此为标准进行宽高转换
				int h = Math.round(w / 6.4f);
				adContainer.removeAllViews();
				// The banner gets explicit pixel width and height rather than wrap-content sizes.
				adContainer.addView(bannerView, new FrameLayout.LayoutParams(w, h));
			}
		}
	}

	/**
	 * Destroys and forgets the banner, so showBanner does nothing until loadBanner runs again.
	 */
	public static void destroyBanner() {
		if (bannerView != null) {
			bannerView.destroy();
			bannerView = null;
		}
	}

	/**
	 * Checks init and the unit id, then chooses between two GDT interstitial types by slot type.
	 * An empty unit id fails with code 70007 and, unlike a missing init, is also sent to
	 * AdStatsReporter.
	 */
	public static void loadInterstitial(Activity activity, final UnionAdSlot adSlot, final UnionInterstitialAd.UnionInterstitialAdListener listener, final AdFallbackListener callback, final String parentInfo) {
		if (adSlot == null || !initialized) {
			if (callback != null) {
				callback.onLoadFailed("gdt");
			} else if (listener != null) {
				listener.onError(70001, "请求GDT插屏广告失败: sdk未初始化");
			}
			Log.e("UAD_LOG", "请求GDT插屏广告失败: sdk未初始化");
			return;
		}
		if (TextUtils.isEmpty(adSlot.getUnitId())) {
			if (callback != null) {
				callback.onLoadFailed("gdt");
			} else if (listener != null) {
				listener.onError(70007, "请求GDT插屏广告失败: unidId = null");
			}
			AdStatsReporter.reportError(adSlot, "gdt", 70007, "请求GDT插屏广告失败: unidId = null");
			Log.e("UAD_LOG", "请求GDT插屏广告失败: unidId = null");
			return;
		}
		int adType = adSlot.getSlotType();
		final String placementId = adSlot.getSlotId();
		// slot type 1 uses the unified interstitial, every other type the express one
		if (adType != 1) {
			final String unitId = adSlot.getUnitId();
			final String uuid = adSlot.getUuid();
			AdStatsReporter.reportRequest(adSlot, "gdt");
			final GdtInterstitialAd ad = new GdtInterstitialAd("gdt");
			// The express listener reports show from onShow and ignores onExpose; load, click,
			// close and error follow the same pattern as the banner.
			expressInterstitialAd = new ExpressInterstitialAD(activity, unitId, new ExpressInterstitialAdListener() {
				private boolean isClicked;

				@Override
				public void onAdLoaded() {
					currentAd = AdInfo.create(placementId, unitId, uuid, expressInterstitialAd);
					currentAd.parentInfo = parentInfo;
					currentAd.appInfo = adSlot.getAppInfo();
					currentAd.expressViewWidth = adSlot.getExpressViewWidth();
					currentAd.expressViewHeight = adSlot.getExpressViewHeight();
					AdStatsReporter.reportLoad(currentAd);
					if (listener != null) {
						listener.onLoad(ad);
					}
				}

				@Override
				public void onClick() {
					AdStatsReporter.reportClick(currentAd);
					if (ad.getInteractionListener() != null) {
						ad.getInteractionListener().onAdClick();
					}
					if (currentAd.cacheOnClick && !isClicked) {
						AdStatsReporter.reportFirstClick(currentAd);
						cacheAd(currentAd.trackingKey, currentAd);
						isClicked = true;
					}
				}

				@Override
				public void onClose() {
					AdStatsReporter.reportClose(currentAd);
					if (ad.getInteractionListener() != null) {
						ad.getInteractionListener().onAdDismiss();
					}
				}

				@Override
				public void onError(AdError adError) {
					String errMsg = "请求GDT插屏广告失败 " + adError.getErrorCode() + " : " + adError.getErrorMsg();
					if (callback != null) {
						callback.onLoadFailed("gdt");
					} else if (listener != null) {
						listener.onError(70007, errMsg);
					}
					AdStatsReporter.reportError(adSlot, "gdt", 70007, errMsg);
					Log.e("UAD_LOG", errMsg);
				}

				@Override
				public void onExpose() {

				}

				@Override
				public void onShow() {
					AdStatsReporter.reportShow(currentAd);
					if (ad.getInteractionListener() != null) {
						ad.getInteractionListener().onAdShow();
					}
				}

				@Override
				public void onVideoCached() {

				}

				@Override
				public void onVideoComplete() {

				}
			});
			// The video plays with sound both inline and on the detail page, with autoplay set to
			// ALWAYS.
			VideoOption2.Builder videoOptionBuilder2 = new VideoOption2.Builder();
			expressInterstitialAd.setVideoOption(videoOptionBuilder2
					.setAutoPlayMuted(false)
					.setDetailPageMuted(false)
					.setAutoPlayPolicy(VideoOption2.AutoPlayPolicy.ALWAYS).build());
			if (expressInterstitialAd != null) {
				// Loads as a half-screen ad, and showInterstitial later shows it with
				// showHalfScreenAD.
				expressInterstitialAd.loadHalfScreenAD();
			}
		} else {
			final String unitId = adSlot.getUnitId();
			final String uuid = adSlot.getUuid();
			AdStatsReporter.reportRequest(adSlot, "gdt");
			final GdtInterstitialAd ad = new GdtInterstitialAd("gdt");
			// The unified listener reports show on exposure and ignores onADOpened.
			interstitialAd = new UnifiedInterstitialAD(activity, unitId, new UnifiedInterstitialADListener() {
				@Override
				public void onADReceive() {
					currentAd = AdInfo.create(placementId, unitId, uuid, interstitialAd);
					currentAd.parentInfo = parentInfo;
					currentAd.appInfo = adSlot.getAppInfo();
					currentAd.expressViewWidth = adSlot.getExpressViewWidth();
					currentAd.expressViewHeight = adSlot.getExpressViewHeight();
					AdStatsReporter.reportLoad(currentAd);
					if (listener != null) {
						listener.onLoad(ad);
					}
				}

				@Override
				public void onNoAD(AdError adError) {
					String errMsg = "请求GDT插屏广告失败 " + adError.getErrorCode() + " : " + adError.getErrorMsg();
					if (callback != null) {
						callback.onLoadFailed("gdt");
					} else if (listener != null) {
						listener.onError(70007, errMsg);
					}
					AdStatsReporter.reportError(adSlot, "gdt", 70007, errMsg);
					Log.e("UAD_LOG", errMsg);
				}

				@Override
				public void onADOpened() {

				}

				@Override
				public void onADExposure() {
					AdStatsReporter.reportShow(currentAd);
					if (ad.getInteractionListener() != null) {
						ad.getInteractionListener().onAdShow();
					}
				}

				private boolean isClicked;

				@Override
				public void onADClicked() {
					AdStatsReporter.reportClick(currentAd);
					if (ad.getInteractionListener() != null) {
						ad.getInteractionListener().onAdClick();
					}
					if (currentAd.cacheOnClick && !isClicked) {
						AdStatsReporter.reportFirstClick(currentAd);
						cacheAd(currentAd.trackingKey, currentAd);
						isClicked = true;
					}
				}

				@Override
				public void onADLeftApplication() {

				}

				@Override
				public void onADClosed() {
					AdStatsReporter.reportClose(currentAd);
					if (ad.getInteractionListener() != null) {
						ad.getInteractionListener().onAdDismiss();
					}
				}

				@Override
				public void onVideoCached() {

				}
			});
			// Video starts with sound. The two policy values of 1 are passed to the SDK unchanged.
			VideoOption videoOption = new VideoOption.Builder()
					.setAutoPlayMuted(false)
					.setAutoPlayPolicy(1)
					.build();
			interstitialAd.setVideoOption(videoOption);
			interstitialAd.setVideoPlayPolicy(1);
			if (interstitialAd != null) {
				interstitialAd.loadAD();
			}
		}

	}

	/**
	 * Shows the unified interstitial if one exists, otherwise the express one, so a single call
	 * never shows both. The activity is used only on the express path.
	 */
	public static void showInterstitial(Activity activity) {
		if (interstitialAd != null) {
			interstitialAd.show();
		} else if (expressInterstitialAd != null) {
			expressInterstitialAd.showHalfScreenAD(activity);
		}
	}

	/**
	 * Clears only the first non-null field, in the same order as showInterstitial, so after both
	 * kinds were loaded it takes two calls to release both.
	 */
	public static void destroyInterstitial() {
		if (interstitialAd != null) {
			interstitialAd.destroy();
			interstitialAd = null;
		} else if (expressInterstitialAd != null) {
			expressInterstitialAd.destroy();
			expressInterstitialAd = null;
		}
	}

	// express 模板渲染
	public static void loadFeed(final UnionAdSlot adSlot, final UnionFeedAd.UnionFeedAdListener listener, final AdFallbackListener callback, final String parentInfo) {
		// Requests adSlot.getAdCount() template-rendered native views in one call. Failures follow
		// the same callback-or-listener rule as the banner, and an empty result counts as a
		// failure too.
		if (adSlot == null || !initialized) {
			if (callback != null) {
				callback.onLoadFailed("gdt");
			} else if (listener != null) {
				listener.onError(70001, "请求GDT信息流广告失败: sdk未初始化");
			}
			Log.e("UAD_LOG", "请求GDT信息流广告失败: sdk未初始化");
			return;
		}
		// A slot width of 0 gives 300 x -2; the height test also checks the width, so any slot
		// height is ignored in that case. Otherwise both floats are truncated, so a slot of 350.5
		// x 200 becomes 350 x 200.
		int expressViewWidth = adSlot.getExpressViewWidth() == 0 ? 300 : (int) adSlot.getExpressViewWidth();
		int expressViewHeight = adSlot.getExpressViewWidth() == 0 ? -2 : (int) adSlot.getExpressViewHeight();
		final String placementId = adSlot.getSlotId();
		final String unitId = adSlot.getUnitId();
		final String uuid = adSlot.getUuid();
		AdStatsReporter.reportRequest(adSlot, "gdt");
		// Built with the SDK-wide context from UnionAdSdk rather than an activity.
		feedAd = new NativeExpressAD(UnionAdSdk.getContext(), new ADSize(expressViewWidth, expressViewHeight), unitId, new NativeExpressAD.NativeExpressADListener() {
			@Override
			public void onNoAD(AdError adError) {
				String errMsg = "请求GDT信息流广告失败 " + adError.getErrorCode() + " : " + adError.getErrorMsg();
				if (callback != null) {
					callback.onLoadFailed("gdt");
				} else if (listener != null) {
					listener.onError(70007, errMsg);
				}
				AdStatsReporter.reportError(adSlot, "gdt", 70007, errMsg);
				Log.e("UAD_LOG", errMsg);
			}

			@Override
			public void onADLoaded(List<NativeExpressADView> list) {
				// Each returned view gets its own AdInfo from createForFeed and its own GdtFeedAd,
				// and currentAd is left untouched. A null or empty list fails with code 70008.
				if (list != null && list.size() != 0) {
					List<UnionFeedAd> feedAdList = new ArrayList<>();
					for (int i = 0; i < list.size(); i++) {
						AdInfo adInfo = AdInfo.createForFeed(placementId, unitId, uuid, 0, list.get(i));
						adInfo.parentInfo = parentInfo;
						adInfo.appInfo = adSlot.getAppInfo();
						adInfo.expressViewWidth = adSlot.getExpressViewWidth();
						adInfo.expressViewHeight = adSlot.getExpressViewHeight();
						UnionFeedAd ad = new GdtFeedAd(list.get(i), adInfo);
						// Ads are collected only when a listener exists, but load reporting and
						// render() run for every view either way.
						if (listener != null) {
							feedAdList.add(ad);
						}
						AdStatsReporter.reportLoad(adInfo);
						list.get(i).render();
					}
					if (listener != null) {
						listener.onLoad(feedAdList);
					}
				} else {
					if (callback != null) {
						callback.onLoadFailed("gdt");
					} else if (listener != null) {
						listener.onError(70008, "请求GDT信息流广告无返回数据");
					}
					AdStatsReporter.reportError(adSlot, "gdt", 70008, "请求GDT信息流广告无返回数据");
					Log.e("UAD_LOG", "请求GDT信息流广告无返回数据");
				}
			}

			// Render, exposure, click, close and overlay events for individual views are not
			// handled by this listener.
			@Override
			public void onRenderFail(NativeExpressADView nativeExpressADView) {

			}

			@Override
			public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

			}

			@Override
			public void onADExposure(NativeExpressADView nativeExpressADView) {

			}

			@Override
			public void onADClicked(NativeExpressADView nativeExpressADView) {

			}

			@Override
			public void onADClosed(NativeExpressADView nativeExpressADView) {

			}

			@Override
			public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

			}

			@Override
			public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

			}

			@Override
			public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

			}
		});
		feedAd.setVideoPlayPolicy(1);
		// The slot's ad count is passed unchanged as the number of ads to request.
		feedAd.loadAD(adSlot.getAdCount());
	}

	/**
	 * Applies the same init and unit id checks as loadInterstitial, then uses slot type to pick
	 * the express or classic reward video. Both are built with the SDK-wide context and start
	 * loading immediately, and showRewardVideo later displays whichever field is set.
	 */
	public static void loadRewardVideo(UnionAdSlot adSlot, final UnionRewardVideoAd.UnionRewardAdListener listener, final AdFallbackListener callback, final String parentInfo) {
		if (adSlot == null || !initialized) {
			if (callback != null) {
				callback.onLoadFailed("gdt");
			} else if (listener != null) {
				listener.onError(70001, "请求GDT激励视频广告失败: sdk未初始化");
			}
			Log.e("UAD_LOG", "请求GDT激励视频广告失败: sdk未初始化");
			return;
		}
		if (TextUtils.isEmpty(adSlot.getUnitId())) {
			if (callback != null) {
				callback.onLoadFailed("gdt");
			} else if (listener != null) {
				listener.onError(70007, "请求GDT激励视频广告失败: unidId = null");
			}
			AdStatsReporter.reportError(adSlot, "gdt", 70007, "请求GDT激励视频广告失败: unidId = null");
			Log.e("UAD_LOG", "请求GDT激励视频广告失败: unidId = null");
			return;
		}
		int adType = adSlot.getSlotType();
		// slot type 1 uses the classic reward video, every other type the express one
		if (adType != 1) {
			final String placementId = adSlot.getSlotId();
			final String unitId = adSlot.getUnitId();
			final String uuid = adSlot.getUuid();
			AdStatsReporter.reportRequest(adSlot, "gdt");
			final GdtRewardVideoAd ad = new GdtRewardVideoAd("gdt");
			expressRewardVideoAd = new ExpressRewardVideoAD(UnionAdSdk.getContext(), unitId, new ExpressRewardVideoAdListener() {
				@Override
				public void onError(AdError adError) {
					String errMsg = "请求GDT激励视频广告失败 " + adError.getErrorCode() + " : " + adError.getErrorMsg();
					if (callback != null) {
						callback.onLoadFailed("gdt");
					} else if (listener != null) {
						listener.onError(70007, errMsg);
					}
					AdStatsReporter.reportError(adSlot, "gdt", 70007, errMsg);
					Log.e("UAD_LOG", errMsg);
				}

				// The completion, close and show events go to the interaction listener first and
				// are reported second; the classic branch below uses the same order.
				@Override
				public void onVideoComplete() {
					if (ad.getInteractionListener() != null) {
						ad.getInteractionListener().onVideoComplete();
					}
					AdStatsReporter.reportVideoComplete(currentAd);
				}

				@Override
				public void onAdLoaded() {
					currentAd = AdInfo.create(placementId, unitId, uuid, expressRewardVideoAd);
					currentAd.parentInfo = parentInfo;
					currentAd.appInfo = adSlot.getAppInfo();
					AdStatsReporter.reportLoad(currentAd);
					if (listener != null) {
						listener.onLoad(ad);
					}
				}

				@Override
				public void onVideoCached() {

				}

				// Close reports the total on-screen time since onShow, while onExpose separately
				// reports 0 ms.
				@Override
				public void onClose() {
					if (ad.getInteractionListener() != null) {
						ad.getInteractionListener().onAdClose();
					}
					AdStatsReporter.reportClose(currentAd);
					AdStatsReporter.reportDuration(currentAd, System.currentTimeMillis() - lastShowTime);
				}

				@Override
				public void onExpose() {
					AdStatsReporter.reportDuration(currentAd, 0L);
				}

				// lastShowTime must be set here, before any close, for the close-time duration to
				// be meaningful.
				@Override
				public void onShow() {
					lastShowTime = System.currentTimeMillis();
					AdStatsReporter.reportShow(currentAd);
					if (ad.getInteractionListener() != null) {
						ad.getInteractionListener().onAdShow();
					}
				}

				private boolean isClicked;

				@Override
				public void onClick() {
					if (ad.getInteractionListener() != null) {
						ad.getInteractionListener().onAdClick();
					}
					AdStatsReporter.reportClick(currentAd);
					if (currentAd.cacheOnClick && !isClicked) {
						AdStatsReporter.reportFirstClick(currentAd);
						cacheAd(currentAd.trackingKey, currentAd);
						isClicked = true;
					}
				}

				// Each reward callback is forwarded as onRewardVerify with true, 0 and an empty
				// string; the map from GDT is not read.
				@Override
				public void onReward(Map<String, Object> map) {
					if (ad.getInteractionListener() != null) {
						ad.getInteractionListener().onRewardVerify(true, 0, "");
					}
					AdStatsReporter.reportReward(currentAd);
				}
			});
			expressRewardVideoAd.loadAD();
		} else {
			final String placementId = adSlot.getSlotId();
			final String unitId = adSlot.getUnitId();
			final String uuid = adSlot.getUuid();
			AdStatsReporter.reportRequest(adSlot, "gdt");
			final GdtRewardVideoAd ad = new GdtRewardVideoAd("gdt");
			// The classic listener mirrors the express branch callback for callback; only the GDT
			// method names differ.
			rewardVideoAd = new RewardVideoAD(UnionAdSdk.getContext(), unitId, new RewardVideoADListener() {
				@Override
				public void onADLoad() {
					currentAd = AdInfo.create(placementId, unitId, uuid, rewardVideoAd);
					currentAd.parentInfo = parentInfo;
					currentAd.appInfo = adSlot.getAppInfo();
					AdStatsReporter.reportLoad(currentAd);
					if (listener != null) {
						listener.onLoad(ad);
					}
				}

				@Override
				public void onVideoCached() {

				}

				@Override
				public void onADShow() {
					lastShowTime = System.currentTimeMillis();
					AdStatsReporter.reportShow(currentAd);
					if (ad.getInteractionListener() != null) {
						ad.getInteractionListener().onAdShow();
					}
				}

				@Override
				public void onADExpose() {
					AdStatsReporter.reportDuration(currentAd, 0L);
				}

				private boolean isClicked;

				@Override
				public void onADClick() {
					if (ad.getInteractionListener() != null) {
						ad.getInteractionListener().onAdClick();
					}
					AdStatsReporter.reportClick(currentAd);
					if (currentAd.cacheOnClick && !isClicked) {
						AdStatsReporter.reportFirstClick(currentAd);
						cacheAd(currentAd.trackingKey, currentAd);
						isClicked = true;
					}
				}

				@Override
				public void onVideoComplete() {
					if (ad.getInteractionListener() != null) {
						ad.getInteractionListener().onVideoComplete();
					}
					AdStatsReporter.reportVideoComplete(currentAd);
				}

				@Override
				public void onADClose() {
					if (ad.getInteractionListener() != null) {
						ad.getInteractionListener().onAdClose();
					}
					AdStatsReporter.reportClose(currentAd);
					AdStatsReporter.reportDuration(currentAd, System.currentTimeMillis() - lastShowTime);
				}

				@Override
				public void onReward(Map<String, Object> map) {
					if (ad.getInteractionListener() != null) {
						ad.getInteractionListener().onRewardVerify(true, 0, "");
					}
					AdStatsReporter.reportReward(currentAd);
				}

				@Override
				public void onError(AdError adError) {
					String errMsg = "请求GDT激励视频广告失败 " + adError.getErrorCode() + " : " + adError.getErrorMsg();
					if (callback != null) {
						callback.onLoadFailed("gdt");
					} else if (listener != null) {
						listener.onError(70007, errMsg);
					}
					AdStatsReporter.reportError(adSlot, "gdt", 70007, errMsg);
					Log.e("UAD_LOG", errMsg);
				}
			});
			rewardVideoAd.loadAD();
		}
	}

	/**
	 * Prefers the classic reward video and shows the express one only when no classic one exists,
	 * passing null as its showAD argument.
	 */
	public static void showRewardVideo() {
		if (rewardVideoAd != null) {
			rewardVideoAd.showAD();
		} else if (expressRewardVideoAd != null) {
			expressRewardVideoAd.showAD(null);
		}
	}

	/**
	 * Ignores an empty key or a null AdInfo. A repeated key replaces the earlier entry without
	 * reporting it.
	 */
	public static void cacheAd(String key, AdInfo adInfo) {
		if (!TextUtils.isEmpty(key) && adInfo != null) {
			if (adCache == null) {
				adCache = new WeakHashMap<>();
			}
			adCache.put(key, adInfo);
		}
	}

	/**
	 * Sends a removal report only when the key was actually present, so removing an absent key or
	 * one already collected does nothing.
	 */
	public static void removeCachedAd(String key) {
		if (adCache == null || adCache.size() == 0) {
			return;
		}
		AdInfo adInfo = adCache.remove(key);
		if (adInfo != null) {
			AdStatsReporter.reportCachedAdRemoved(adInfo);
		}
	}
}
