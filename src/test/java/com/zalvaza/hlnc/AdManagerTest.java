/*
 * Calls ADManager's static methods as the game does, against a running MainActivity. The tests
 * cover banner placement and reload, interstitial dialogs, rewarded-video messages to Unity,
 * native-ad rectangles and safe-area detection below API 28. Each test starts the game through
 * TestSupport and takes the ad layer from the content view. It then calls initAd and idles, so
 * preloaded ads are ready before the first show.
 */
package com.zalvaza.hlnc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Point;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.union.demo.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 3 to 7: ADManager as Unity calls it, over the union SDK and the GDT stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    private MainActivity game;
    private FrameLayout adLayer;

    @Before
    public void startGame() {
        game = TestSupport.startGame().get();
        // Index 1 works because MainActivity sets Unity's view as content first and adds the ad
        // layer after it.
        adLayer = (FrameLayout) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(1);
        ADManager.initAd("unity", 1080, 1920);
        // Idling lets the loads started by initAd finish.
        TestSupport.idle();
    }

    @Test
    public void bannerShowsAtBottomAndHideReloads() {
        // With the arguments 5 and 7, the banner is still expected across the full width at the
        // bottom, 110 pixels high, so on a 1920-pixel-high screen its top margin is 1810.
        ADManager.showBannerAd(5, 7);
        Point screen = new Point();
        game.getWindowManager().getDefaultDisplay().getRealSize(screen);
        FrameLayout frame = (FrameLayout) adLayer.getChildAt(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frame.getLayoutParams();
        assertEquals(screen.y - 110, params.topMargin);
        assertEquals(screen.x, params.width);
        assertEquals(110, params.height);
        // The banner's content is a TextView reading "AD".
        assertEquals("AD", ((TextView) frame.getChildAt(0)).getText().toString());

        // Hiding the banner removes its view and starts a reload.
        ADManager.hideBannerAd();
        assertEquals(0, adLayer.getChildCount());
        ADManager.showBannerAd(0, 0);
        // A show before idling finds no loaded banner and adds nothing.
        assertEquals("shown before the new load arrives: nothing", 0, adLayer.getChildCount());
        TestSupport.idle();
        ADManager.showBannerAd(0, 0);
        // After idling, the reloaded banner is shown.
        assertEquals(1, adLayer.getChildCount());
    }

    @Test
    public void interstitialShowsPreloadedThenLoadsAndShowsWhenNoneLoaded() {
        // The preloaded interstitial shows at once as a dialog.
        ADManager.showInterstitialAd();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(first.isShowing());

        // With the preload used up, the next show appears only after idling, and it is a different
        // dialog.
        ADManager.showInterstitialAd();
        TestSupport.idle();
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(first, second);
        assertTrue(second.isShowing());

        // Logs are cleared so that only lines written after the dismiss are checked.
        ShadowLog.clear();
        second.dismiss();
        TestSupport.idle();
        // Dismissing the dialog leads to a new interstitial request, whose success line is then
        // expected.
        assertTrue(logged("插屏广告请求成功"));
    }

    @Test
    public void rewardedVideoRewardsUnityAndPreloadsNext() {
        // Each show is expected to end with one "SDKManager.RewardedVideoFinish: 1" message to
        // Unity, so the count goes to 1 here and to 2 below.
        ADManager.showRewardedVideoAd("unity");
        TestSupport.idle();
        assertEquals(1, TestSupport.unityMessages().stream().filter("SDKManager.RewardedVideoFinish: 1"::equals).count());

        ADManager.showRewardedVideoAd("unity");
        TestSupport.idle();
        assertEquals(2, TestSupport.unityMessages().stream().filter("SDKManager.RewardedVideoFinish: 1"::equals).count());

        // After the clear and a new initAd, the Unity message count starts again from one.
        ShadowLog.clear();
        ADManager.initAd("unity", 1080, 1920);
        ADManager.showRewardedVideoAd("unity"); // none loaded yet: shown on arrival
        TestSupport.idle();
        assertEquals(1, TestSupport.unityMessages().stream().filter("SDKManager.RewardedVideoFinish: 1"::equals).count());
        // Three request-success lines are expected: the preload from initAd, the load the show
        // starts, and the preload after close.
        assertEquals("preload, load to show, preload on close", 3,
                ShadowLog.getLogs().stream().filter(item -> item.msg.startsWith("激励视频广告请求成功")).count());
    }

    @Test
    public void feedShowsInGivenRectAndZeroKeepsMatchParent() {
        // The left and top margins and the size follow the four arguments as given.
        ADManager.showNativeAd(10, 20, 300, 200);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adLayer.getChildAt(0).getLayoutParams();
        assertEquals(10, params.leftMargin);
        assertEquals(20, params.topMargin);
        assertEquals(300, params.width);
        assertEquals(200, params.height);

        ADManager.hideNativeAd();
        assertEquals(0, adLayer.getChildCount());
        // Idling lets the native ad that follows the hide finish loading.
        TestSupport.idle();
        // Zero width and height make the view fill the layer.
        ADManager.showNativeAd(0, 0, 0, 0);
        params = (FrameLayout.LayoutParams) adLayer.getChildAt(0).getLayoutParams();
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, params.height);
    }

    @Test
    public void safeAreaBelowApi28FromVendorChecks() {
        // SDK_INT is saved here and restored in finally, because the static field is changed for
        // this test only.
        int sdk = Build.VERSION.SDK_INT;
        try {
            // 27 sends initAd down the vendor checks used before API 28.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
            // Reset so that each case starts from zero.
            ADManager.getInstance().safeArea = 0;
            ShadowBuild.setManufacturer("Xiaomi");
            // On Xiaomi, "0" gives a safe area of 0, and "1" below gives the status bar height.
            ADManager.set("ro.miui.notch", "0");
            ADManager.initAd("unity", 1080, 1920);
            assertEquals("Xiaomi without notch", 0, ADManager.getInstance().safeArea);

            ADManager.set("ro.miui.notch", "1");
            ADManager.initAd("unity", 1080, 1920);
            assertEquals(ADManager.getStatusBarHeight(game), ADManager.getInstance().safeArea);
            assertTrue(ADManager.getInstance().safeArea > 0);

            ADManager.getInstance().safeArea = 0;
            // A Huawei device is expected to get 0 here.
            ShadowBuild.setManufacturer("HUAWEI");
            ADManager.initAd("unity", 1080, 1920);
            assertEquals("no HwNotchSizeUtil: no notch", 0, ADManager.getInstance().safeArea);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    private static boolean logged(String text) {
        // Matches text anywhere in a log message, not only at its start.
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains(text));
    }
}
