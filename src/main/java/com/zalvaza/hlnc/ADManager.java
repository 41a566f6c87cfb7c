/*
 * Creates the ad objects and drives them from one shared instance. It also measures the top safe
 * area, which sets the layout ratio those objects use. initAd must run first: it reads the real
 * screen size and finds the top inset. From API 28 that inset comes from DisplayCutout through a
 * posted runnable; below 28 it comes from vendor-specific reflection or system-property checks. It
 * then builds the banner, interstitial, rewarded-video and native ad objects. Each other static
 * entry point forwards to an ordinary* method that uses those objects.
 */
package com.zalvaza.hlnc;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.qq.e.union.demo.MainActivity;
import com.smarx.notchlib.utils.RomUtils;

import java.lang.reflect.Method;

public class ADManager
{
    /**
     * Reflective handles to SystemProperties.set and get, resolved on first use by the methods of
     * the same names; volatile so the double-checked locking there hands other threads a fully
     * resolved Method.
     */
    private static volatile Method set = null;
    private static volatile Method get = null;
    private ADManager() {
    }
    /**
     * Created eagerly when the class loads, so getInstance and the static wrappers never see null.
     */
    private static ADManager instance = new ADManager();

    public static ADManager getInstance() {
        return instance;
    }

    // banner
    private BannerAD        bannerAd;
    // 插屏
    private InterstitialAD  interstitialAd;
    // 激励视频
    private RewardedVideoAD rewardedVideoAd;
    // 信息流
    private NativeAD        nativeAd;

    // 顶部安全区域高度
    public int     safeArea           = 0;
    public final static int VIVO_FILLET        = 0x00000008;        // 是否有圆角
    public final static int VIVO_NOTCH         = 0x00000020;        // 是否刘海屏
    /**
     * Only index 1 is read; ordinaryinitAd doubles it, so safeArea becomes 27 * 2 = 54.
     */
    public final static int[] vivoNotchSize     = { 100, 27 };       // 刘海尺寸
    /**
     * 华为是否刘海屏
     * @param context
     * @return 是否刘海屏
     */
    public static boolean hasNotchAtHuawei(Context context) {
        // Stays false unless the reflective call succeeds; because the return sits in finally,
        // this value comes back whatever the try block throws.
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            // Loaded by name through the app's class loader; where the class is absent,
            // ClassNotFoundException is logged and false is returned.
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            // This local Method shadows the cached static field get, which is not touched here.
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("Notch", "hasNotchAtHuawei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch", "hasNotchAtHuawei NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch", "hasNotchAtHuawei Exception");
        } finally {
            return ret;
        }
    }

    /**
     * 获取华为刘海屏尺寸：width, height 数组长度为2 int[0]值为刘海宽度 int[1]值为刘海高度
     * @param context
     * @return
     */
    public static int[] getNotchSizeAtHuawei(Context context) {
        // Any failure returns this default, so a caller reading result[1] gets 0 rather than an
        // exception.
        int[] ret = new int[] { 0, 0 };
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            // Per the doc above, index 0 is the width and index 1 the height; ordinaryinitAd reads
            // only the height.
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("Notch", "getNotchSizeAtHuawei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch", "getNotchSizeAtHuawei NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch", "getNotchSizeAtHuawei Exception");
        } finally {
            return ret;
        }
    }


    /**
     * Vivo是否刘海屏
     * @param context
     * @return 是否刘海屏
     */
    public static boolean hasNotchAtVivo(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            // VIVO_NOTCH selects the notch feature; a missing class or method leaves ret false.
            ret = (boolean) get.invoke(FtFeature, VIVO_NOTCH);
        } catch (ClassNotFoundException e) {
            Log.e("Notch", "hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch", "hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch", "hasNotchAtVivo Exception");
        } finally {
            return ret;
        }
    }

    /**
     * OPPO是否刘海屏
     * @return 是否刘海屏
     */
    public static boolean hasNotchAtOPPO(Context context) {
        boolean ret = false;
        try {
            // Any Throwable is swallowed and reported as no notch.
            ret = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Throwable e) {
        }
        return ret;
    }

    /**
     * The Method is resolved once under the class lock and reused; failures are only printed, so
     * callers get no signal that a write did not happen.
     */
    public static void set(String key, String value) {
        try {
            if (set == null) {
                synchronized (ADManager.class) {
                    if (set == null) {
                        set = Class.forName("android.os.SystemProperties").getDeclaredMethod("set", String.class, String.class);
                    }
                }
            }
            set.invoke(null, key, value);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns def when the property is unset or reflection fails, since ret starts as def and only
     * a successful invoke replaces it.
     */
    public static String get(String key, String def) {
        String ret = def;
        try {
            if (get == null) {
                synchronized (ADManager.class) {
                    if (get == null) {
                        get = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class, String.class);
                    }
                }
            }
            ret = (String) get.invoke(null, key, def);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ret;
    }
    /**
     * Xiaomi是否刘海屏
     * @return 是否刘海屏
     */
    public static boolean hasNotchAtMi() {
        boolean ret = false;
        // Only the exact string "1" counts as a notch; the default "0" and any other value give
        // false.
        String val = get("ro.miui.notch","0");
        Log.d("unity farm","hasNotchAtMi: ----------------------   "+val);
        if ("1".equals(val)) {
            ret = true;
        }
        return ret;
    }

    /**
     * 获取状态栏高度
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context){
        int result = 0;
        // getIdentifier returns 0 when the framework has no such dimen, which leaves the result 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    /**
     * Calling it again replaces all four ad objects with new ones. The Point receives the full
     * physical resolution, system bars included.
     */
    public void ordinaryinitAd(String unityId, float width, float height) {
        // 获取屏幕的高度  ---------------------------------------------------
        Point point = new Point();
        MainActivity.activity.getWindowManager().getDefaultDisplay().getRealSize(point);
        // From API 28 the inset is read in a runnable posted to the decor view, so it runs once
        // the view is attached and root insets can exist; safeArea is therefore updated
        // asynchronously.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            final View decorView = MainActivity.activity.getWindow().getDecorView();
            decorView.post(new Runnable() {
                @Override
                public void run() {
                    WindowInsets windowInsets = decorView.getRootWindowInsets();
                    // Null while the view is not attached; safeArea then keeps its previous value,
                    // as it also does when getDisplayCutout returns null.
                    if (windowInsets == null) {
                        Log.e("TAG","rootWindowInsets为空了");
                    }else {
                        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                        if (displayCutout != null) {
                            safeArea = displayCutout.getSafeInsetTop();
                            Log.e("TAG","安全区域距离屏幕左边的距离 SafeInsetLeft:" + displayCutout.getSafeInsetLeft());
                            Log.e("TAG","安全区域距离屏幕右部的距离 SafeInsetRight:" + displayCutout.getSafeInsetRight());
                            Log.e("TAG","安全区域距离屏幕顶部的距离 SafeInsetTop:" + displayCutout.getSafeInsetTop());
                            Log.e("TAG","安全区域距离屏幕底部的距离 SafeInsetBottom:" + displayCutout.getSafeInsetBottom());
                        }
                    }
                }
            });
        }else
        {
            Log.d("unity farm","Android O------------------------------- Build.VERSION.SDK_INT < 28 ------------- ");
            // Below API 28 at most one branch runs; an unmatched ROM, or the isOppo branch, which
            // only logs, leaves safeArea at its previous value (0 on the first call).
            if (RomUtils.isHuawei()){
                Log.d("unity farm","华为");
                if(hasNotchAtHuawei(MainActivity.activity)){
                    int[] result = getNotchSizeAtHuawei(MainActivity.activity);
                    // Uses the reported height, e.g. a result of {324, 80} gives safeArea 80; a
                    // failed lookup gives 0.
                    safeArea = result[1];
                    Log.d("unity farm","华为 ----- "+result);
                }
            }
            else if (RomUtils.isOppo()){
                Log.d("unity farm","OPPO");
            }
            else if (RomUtils.isVivo()){
                Log.d("unity farm","VIVO");
                if(hasNotchAtVivo(MainActivity.activity)){
                    safeArea = vivoNotchSize[1]*2;
                    Log.d("unity farm","VIVO ----- "+vivoNotchSize);
                }
            }
            else if(RomUtils.isXiaomi()){
                Log.d("unity farm","小米");
                if(hasNotchAtMi()){
                    // No notch size is queried on this path; the status bar height is used as the
                    // top inset.
                    safeArea = getStatusBarHeight(MainActivity.activity);
                    Log.d("unity farm","小米 ----- "+safeArea);
                }
            }
        }
        // 宽 -- width
        // 高 -- height
        // 获取和UGUI分辨率相乘的比例
        float ratio = (point.y-safeArea)/height;
        Log.d("unity farm"," ordinaryinitAd -- width_"+width+"   height_"+height+"  bl_"+ratio+"  "+point);

        Log.d("unity farm","创建广告 ordinaryinitAd: safeArea -- "+safeArea);
        // ratio uses float arithmetic, e.g. (2340 - 80) / 1920 ≈ 1.18; a height of 0 yields
        // Infinity, or NaN when the numerator is also 0. Banner and native ads receive it with the
        // real screen size.
        bannerAd = new BannerAD(ratio,point);
        interstitialAd = new InterstitialAD();
        rewardedVideoAd = new RewardedVideoAD();
        nativeAd = new NativeAD(ratio,point);
    }
    /**
     * bannerAd is null until initAd has run; the casts truncate toward zero, so 120.9 becomes 120.
     */
    public void ordinaryshowBannerAd(float posX, float posY) {
        Log.d("unity farm", "显示横幅广告 showBannerAd: instance.ordinary");
        bannerAd.showBanner((int)posX,(int)posY);
    }
    public void ordinaryhideBannerAd() {
        Log.d("unity farm", "隐藏横幅广告 hideBannerAd: instance.ordinary");
        bannerAd.hideBanner();
    }
    public void ordinaryshowInterstitialAd() {
        Log.d("unity farm", "显示插屏广告 showInterstitialAd: instance.ordinary");
        interstitialAd.showInterstitial();
    }
    public void ordinaryshowRewardedVideoAd(String unityId) {
        Log.d("unity farm", "显示激励广告 showRewardedVideoAd: instance.ordinary");
        rewardedVideoAd.showRewardedVideo(unityId);
    }
    public void ordinaryshowNativeAd(float posX, float posY, float contentWidth,float contentHeight) {
        Log.d("unity farm", "显示信息流广告 showNativeAd: instance.ordinary");
        nativeAd.showNative((int)posX,(int)posY,(int)contentWidth,(int)contentHeight);
    }
    public void ordinaryhideNativeAd() {
        Log.d("unity farm", "隐藏信息流广告 hideNativeAd:   instance.ordinary");
        nativeAd.hideNative();
    }
    /**
     * These static entry points only log and delegate, so each carries the preconditions of its
     * ordinary* counterpart.
     */
    public static void initAd(String unityId, float width, float height) {
        Log.d("unity farm", "广告 ADManager init");
        instance.ordinaryinitAd(unityId, width, height);
    }

    public static void showBannerAd(float posX, float posY) {
        Log.d("unity farm", "显示横幅广告 showBannerAd: ");
        instance.ordinaryshowBannerAd(posX,posY);
    }
    public static void hideBannerAd() {
        Log.d("unity farm", "隐藏横幅广告 hideBannerAd: ");
        instance.ordinaryhideBannerAd();
    }
    public static void showInterstitialAd() {
        Log.d("unity farm", "显示插屏广告 showInterstitialAd: ");
        instance.ordinaryshowInterstitialAd();
    }

    public static void showRewardedVideoAd(String unityId) {
        Log.d("unity farm", "显示激励广告 showRewardedVideoAd: ");
        instance.ordinaryshowRewardedVideoAd(unityId);
    }

    public static void showNativeAd(float posX, float posY, float width,float height) {
        Log.d("unity farm", "显示信息流广告 showNativeAd: ");
        instance.ordinaryshowNativeAd(posX, posY, width,height);
    }

    public static void hideNativeAd() {
        Log.d("unity farm", "隐藏信息流广告 hideNativeAd: ");
        instance.ordinaryhideNativeAd();
    }
}
