/*
 * Exercises ReaderSdkManager's web reader over a created MainActivity: a JSON task fills title,
 * task, money and progress views and loads a WebView, page changes are reported to Unity through
 * the log, and back is handled. Back is expected to go back inside the page while it has history.
 * Otherwise, below 100 progress, it opens a ReaderDialogFragment to continue or leave with the
 * reward, and at 100 it closes at once. Fragment transactions are committed later on the main
 * thread, so each back is followed by idling the looper before the fragment is looked up.
 */
package com.zalvaza.hlnc.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qq.e.union.demo.MainActivity;
import com.unity3d.player.R;
import com.zalvaza.hlnc.widget.ReaderDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 12 and 13: the web reader over the game, and its close dialog. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    /**
     * The %d takes the task progress: 40 leads back to the dialog, 100 to an immediate close.
     */
    private static final String JSON = "{\"title\":\"Book\",\"task_content\":\"Read 3 pages\",\"money\":\"50\",\"web_url\":\"https://example.org/a\",\"progress\":%d}";

    private MainActivity game;

    @Before
    public void startGame() {
        // Built directly, without the launcher intent that TestSupport.startGame passes.
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    @Test
    public void showsReaderAndTellsUnityOfPages() {
        // JSON without the task fields must leave the reader hidden.
        ReaderSdkManager.showH5Reader("{\"title\":\"Book\"}");
        assertFalse(ReaderSdkManager.isShow());

        ReaderSdkManager.showH5Reader(String.format(JSON, 40));
        assertTrue(ReaderSdkManager.isShow());
        assertEquals("Book", text(R.id.tv_title));
        assertEquals("Read 3 pages", text(R.id.tv_task));
        // The money value is shown with 金币 appended, so 50 becomes 50金币.
        assertEquals("50金币", text(R.id.tv_money));
        assertEquals(40, ((ProgressBar) game.findViewById(R.id.pb_task)).getProgress());
        WebView web = game.findViewById(R.id.web);
        assertEquals("https://example.org/a", shadowOf(web).getLastLoadedUrl());

        // The WebView client is driven by hand: a finish on the first page, a second history
        // entry, then a finish on the second page, after which Unity must have been told the
        // second address.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://example.org/a");
        shadowOf(web).pushEntryToHistory("https://example.org/a");
        shadowOf(web).pushEntryToHistory("https://example.org/b");
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://example.org/b");
        assertTrue(ShadowLog.getLogsForTag("Unity").stream().anyMatch(i -> i.msg.equals("SDKManager.OnReadURLChanged: https://example.org/b")));
        // With history behind it, back must call goBack once and open no dialog.
        ReaderSdkManager.onBack();
        ShadowLooper.idleMainLooper();
        assertEquals("back goes back in the page", 1, shadowOf(web).getGoBackInvocations());
        assertNull(game.getFragmentManager().findFragmentByTag("ReaderDialogFragment"));

        // Title and money set through H5ReaderHelper are shown as given, with no suffix added.
        H5ReaderHelper.setTitle("T");
        H5ReaderHelper.setMoney("9金币");
        ReaderSdkManager.setH5Progress(70);
        assertEquals("T", text(R.id.tv_title));
        assertEquals("9金币", text(R.id.tv_money));
        assertEquals(70, ((ProgressBar) game.findViewById(R.id.pb_task)).getProgress());

        // Removing all views must leave the content root's second child, the ad layer, empty.
        ReaderSdkManager.removeAllView();
        assertEquals(0, adLayer().getChildCount());
    }

    @Test
    public void backBelow100AsksThenBackClosesWithReward() {
        ReaderSdkManager.showH5Reader(String.format(JSON, 40));
        ReaderSdkManager.onBack();
        ShadowLooper.idleMainLooper();
        Dialog dialog = dialog();
        // The dialog window is 80 percent of the screen width, truncated to an int: a 1080-pixel
        // screen would give 864.
        assertEquals((int) (game.getResources().getDisplayMetrics().widthPixels * 0.8), dialog.getWindow().getAttributes().width);
        assertEquals("任务未完成", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Read 3 pages", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());

        // Continue closes the dialog but keeps the reader shown.
        dialog.findViewById(R.id.tv_continue).performClick();
        assertTrue(ReaderSdkManager.isShow());

        ReaderSdkManager.onBack();
        ShadowLooper.idleMainLooper();
        // A second back reopens the dialog; its back button must close the reader and send
        // GetReadReward with an empty message.
        dialog().findViewById(R.id.tv_back).performClick();
        assertFalse(ReaderSdkManager.isShow());
        assertTrue(ShadowLog.getLogsForTag("Unity").stream().anyMatch(i -> i.msg.equals("SDKManager.GetReadReward: ")));
    }

    @Test
    public void backAt100ClosesAtOnce() {
        ReaderSdkManager.showH5Reader(String.format(JSON, 100));
        ReaderSdkManager.onBack();
        ShadowLooper.idleMainLooper();
        assertFalse(ReaderSdkManager.isShow());
        assertNull(game.getFragmentManager().findFragmentByTag("ReaderDialogFragment"));
    }

    /**
     * Valid only after the looper has idled following onBack; before that the fragment is not
     * found and getDialog is called on null.
     */
    private Dialog dialog() {
        return ((ReaderDialogFragment) game.getFragmentManager().findFragmentByTag("ReaderDialogFragment")).getDialog();
    }

    /**
     * Reads the content root's second child, the FrameLayout AppStartTest checks.
     */
    private ViewGroup adLayer() {
        return (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(1);
    }
}
