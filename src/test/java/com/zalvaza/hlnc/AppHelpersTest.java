/*
 * Tests helpers around the game. ADManager's vendor notch checks and system-property get and set
 * are checked, along with SDKManager's event hooks and their "unity farm" log lines. CommonUtil's
 * key-value store, strings, assets, serialization, day counting and APK install intent are covered
 * too, as is how the two touch layouts consume or forward a drag. CommonUtil.init runs with the
 * application before each test, ahead of any CommonUtil call.
 */
package com.zalvaza.hlnc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.unity3d.player.R;
import com.zalvaza.hlnc.bean.AdBean;
import com.zalvaza.hlnc.util.CommonUtil;
import com.zalvaza.hlnc.widget.NoTouchLinearLayout;
import com.zalvaza.hlnc.widget.TouchFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;
import java.util.Set;

/** Jobs 8, 14, 15 and 16: notch and system helpers, game event hooks, CommonUtil, touch widgets. */
@RunWith(RobolectricTestRunner.class)
public class AppHelpersTest {

    private Application app;

    @Before
    public void init() {
        app = RuntimeEnvironment.getApplication();
        // Runs before any CommonUtil call in the tests.
        CommonUtil.init(app);
    }

    @Test
    public void notchAndSystemHelpersAnswerOrDefault() {
        // Under Robolectric, no vendor check finds a notch, and the Huawei size falls back to {0,
        // 0}.
        assertFalse(ADManager.hasNotchAtHuawei(app));
        assertArrayEquals(new int[] { 0, 0 }, ADManager.getNotchSizeAtHuawei(app));
        assertFalse(ADManager.hasNotchAtVivo(app));
        assertFalse(ADManager.hasNotchAtOPPO(app));
        // Declaring the OPPO system feature turns hasNotchAtOPPO true, so that check follows the
        // package manager.
        shadowOf(app.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        assertTrue(ADManager.hasNotchAtOPPO(app));
        assertTrue(ADManager.getStatusBarHeight(app) > 0);

        // An unset key returns the default, and after set the stored value is returned.
        assertEquals("def", ADManager.get("test.hlnc.key", "def"));
        ADManager.set("test.hlnc.key", "v");
        assertEquals("v", ADManager.get("test.hlnc.key", "def"));
        // "1" counts as a Xiaomi notch and "yes" does not.
        ADManager.set("ro.miui.notch", "1");
        assertTrue(ADManager.hasNotchAtMi());
        ADManager.set("ro.miui.notch", "yes");
        assertFalse(ADManager.hasNotchAtMi());
    }

    @Test
    public void gameEventHooksLogOrDoNothing() {
        // Eight hooks are called, but only five lines are expected under the tag, so some hooks
        // log nothing.
        SDKManager.channelInitSdk("pf");
        SDKManager.onEvent("id", "type");
        SDKManager.payEvent("o", "p", "n", 6, "CNY", "wx", true, 1);
        SDKManager.afterPermission();
        SDKManager.nextDayStayEvent();
        SDKManager.weekStayEvent();
        SDKManager.registerEvent("pf", "u1", true);
        SDKManager.loginEvent("pf", "u2", true);
        assertTrue(SDKManager.isAndroidQ());
        assertEquals(5, ShadowLog.getLogsForTag("unity farm").size());
        // The fifth line comes from loginEvent, and the full-width colon is part of the expected
        // text.
        assertEquals("-- loginEvent -- pf：pf userId:u2", ShadowLog.getLogsForTag("unity farm").get(4).msg);
    }

    @Test
    public void commonUtilStoresReadsAndInstalls() {
        // Each typed setter has a matching getter, and some getters take a default.
        CommonUtil.addSysMap("s", "v");
        CommonUtil.addSysIntMap("i", 3);
        CommonUtil.addSysLongMap("l", 4L);
        CommonUtil.addSysBoolMap("b", true);
        CommonUtil.addSysSet("set", Collections.singleton("x"));
        assertEquals("v", CommonUtil.getSysMap("s"));
        assertEquals(3, CommonUtil.getSysIntMap("i"));
        assertEquals(4L, CommonUtil.getSysLongMap("l", 0));
        assertTrue(CommonUtil.getSysBoolMap("b", false));
        assertEquals(Set.of("x"), CommonUtil.getSysSet("set"));
        // Removing an existing key returns true, after which the getter gives the default "d".
        assertTrue(CommonUtil.removeSysMap("s"));
        assertEquals("d", CommonUtil.getSysMap("s", "d"));
        CommonUtil.clearSysData();
        // Once the store is cleared, the int getter returns its default of 7.
        assertEquals(7, CommonUtil.getSysIntMap("i", 7));

        assertEquals("hlnc", CommonUtil.getString(R.string.app_name));
        // A missing asset reads as an empty string.
        assertEquals("", CommonUtil.readAssetsFile("missing.json"));

        AdBean bean = new AdBean();
        bean.setStatus(5);
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        assertTrue(CommonUtil.store(stored, bean));
        assertEquals(5, CommonUtil.read(new ByteArrayInputStream(stored.toByteArray()), AdBean.class).getStatus());
        // Reading back into the wrong type gives null.
        assertNull(CommonUtil.read(new ByteArrayInputStream(stored.toByteArray()), String.class));

        // Provider roots are reset through TestSupport before the install intent is built.
        TestSupport.forgetFileProviderRoots();
        Activity activity = Robolectric.setupActivity(Activity.class);
        File apk = new File(activity.getExternalFilesDir("Download"), "game.apk");
        CommonUtil.installAPK(activity, apk);
        Intent install = shadowOf(activity).getNextStartedActivity();
        // The URI is the provider authority, the "download" path and then the file name.
        assertEquals("content://com.zalvaza.hlnc.the.provider/download/game.apk", install.getData().toString());
    }

    @Test
    public void passDayNumCountsWithinOneYear() {
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        // Today gives 0, and the first of January gives the day of the year minus one, so on 1
        // March of a non-leap year DAY_OF_YEAR is 60 and the result is 59.
        assertEquals(0, CommonUtil.GetPassDayNum(CommonUtil.getDateFormat().format(today.getTime())));
        assertEquals(today.get(Calendar.DAY_OF_YEAR) - 1, CommonUtil.GetPassDayNum(year + "-01-01"));
        // A date in another year and text that cannot be parsed both give 0.
        assertEquals("other year", 0, CommonUtil.GetPassDayNum((year - 1) + "-06-01"));
        assertEquals("unparsable", 0, CommonUtil.GetPassDayNum("yesterday"));
    }

    @Test
    public void touchWidgetsSwallowOrForwardDrags() {
        NoTouchLinearLayout noTouch = new NoTouchLinearLayout(app);
        // The layout consumes a down event even when it has no children.
        assertTrue(noTouch.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10)));

        Activity activity = Robolectric.setupActivity(Activity.class);
        TouchFrameLayout frame = new TouchFrameLayout(activity);
        View child = new View(activity);
        int[] clicks = { 0 };
        child.setOnClickListener(v -> clicks[0]++);
        frame.addView(child);
        activity.setContentView(frame);
        TestSupport.idle();

        // A frame with no children still keeps the down event, so a drag can begin there.
        assertTrue("drag kept with no child taking the down", new TouchFrameLayout(activity).dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 200)));
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 200));
        // Moving from y 200 to 230 is a 30-pixel drag: the move returns false and the up returns
        // true.
        assertFalse(frame.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 230)));
        assertTrue(frame.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 230)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Even after a second has passed, the drag produces no click.
        assertEquals(0, clicks[0]);
        assertFalse("child released after the drag", child.isPressed());
        // Unity receives the drag distance, 230 minus 200.
        assertEquals("SDKManager.BaseToU3DMove: 30.0", TestSupport.unityMessages().get(0));

        // A tap with no movement reaches the child's click listener.
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 100));
        TestSupport.idle();
        assertEquals(1, clicks[0]);
    }

    private static MotionEvent touch(int action, float y) {
        // x is fixed at 50, and the times and meta state are 0.
        return MotionEvent.obtain(0, 0, action, 50, y, 0);
    }
}
