/*
 * Drives the app's start under Robolectric. Each test starts MainActivity through
 * TestSupport.startGame, which records the intents the game starts without launching them. Where a
 * test needs the splash, it takes the recorded intent or builds SplashActivity by hand. The tests
 * cover the launcher entry, the views and SDK state set up on create, the splash's timed return to
 * the game, its launch on first create only, and its error and pause paths. Static state such as
 * MainActivity.activity and GdtAdManager's initialized flag is read or overwritten directly.
 */
package com.zalvaza.hlnc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelridex.union.sdk.UnionAdSdk;
import com.pelridex.union.sdk.gdt.GdtAdManager;
import com.qq.e.union.demo.MainActivity;
import com.unity3d.player.R;
import com.unity3d.player.UnityPlayer;
import com.zalvaza.hlnc.util.CommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Job 1 (start) and job 2 (splash). Also the README's start: launcher, game, splash, back. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsGameThenSplashBackToGame() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Resolution is limited to the app's own package, so the answer proves its manifest sends
        // the launcher to MainActivity, not just that some launcher exists.
        ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launcher.setPackage("com.zalvaza.hlnc"), 0);
        assertEquals(MainActivity.class.getName(), resolved.activityInfo.name);

        MainActivity game = TestSupport.startGame().get();
        // The created instance must also be published in the static MainActivity.activity field.
        assertSame(game, MainActivity.activity);
        ViewGroup content = game.findViewById(android.R.id.content);
        // The content root must hold the Unity player first and a FrameLayout second; ReaderTest's
        // adLayer reads that second child too.
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertTrue(content.getChildAt(1) instanceof FrameLayout);
        assertNotNull(CommonUtil.getmContext());
        assertNotNull(UnionAdSdk.getContext());
        // GdtAdManager's initialized flag is private and static, so it is read by reflection to
        // show the ad SDK was set up during create.
        assertTrue(ReflectionHelpers.<Boolean>getStaticField(GdtAdManager.class, "initialized"));

        // The splash is built from the intent the game itself started, so it sees the same
        // component and extras.
        Intent splashIntent = shadowOf(game).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        // Main-thread tasks queued during create run before the container is read.
        idleMainLooper();
        FrameLayout container = splash.findViewById(R.id.splash_container);
        assertEquals("AD", ((TextView) container.getChildAt(0)).getText().toString());

        // Back during the splash must be swallowed: the activity stays open.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());

        // Advancing the looper clock four seconds must fire the splash's delayed close, empty its
        // container and start MainActivity again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(splash.isFinishing());
        assertEquals(0, container.getChildCount());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashOnlyOnFirstCreate() {
        ActivityController<MainActivity> game = TestSupport.startGame();
        // The splash intent from the first create is drained, so a null after recreate shows a
        // recreated game does not start the splash again.
        shadowOf(game.get()).getNextStartedActivity();
        game.recreate();
        assertNull(shadowOf(game.get()).getNextStartedActivity());
    }

    @Test
    public void splashErrorToastsAndGoesToGame() {
        TestSupport.startGame();
        // With the flag cleared after start, the splash is expected to take its error path: a
        // toast containing 70001, finishing, and a start of MainActivity.
        ReflectionHelpers.setStaticField(GdtAdManager.class, "initialized", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("70001"));
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashPausedAndResumedGoesToGame() {
        TestSupport.startGame();
        MainActivity.activity = null; // the splash restored on its own, before the game
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // A pause then resume with no game instance must finish the splash rather than leave it
        // waiting.
        splash.pause().resume();
        assertTrue(splash.get().isFinishing());
    }
}
