package com.zalvaza.hlnc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.qq.e.union.demo.MainActivity;
import com.sun.net.httpserver.HttpServer;
import com.zalvaza.hlnc.callback.CallBackListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Jobs 9 and 11: POSTs and the upgrade download against a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {

    private HttpServer server;
    /**
     * Appended on the server's handler thread; tests read it only after waitFor has seen the
     * expected count.
     */
    private final List<String> bodies = new ArrayList<>();
    /**
     * What the shared callback received: the parsed object on success, the string failed on any
     * failure.
     */
    private final List<Object> results = new ArrayList<>();
    /**
     * Served whole for /apk; Java fills it with zeros until a test changes a byte.
     */
    private final byte[] apk = new byte[100_000];
    private MainActivity game;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick any free port, which url() reads back; a backlog of 0 means
        // the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] reply = exchange.getRequestURI().getPath().equals("/json") ? "{\"code\":1}".getBytes()
                    : exchange.getRequestURI().getPath().equals("/apk") ? apk : new byte[0];
            // A length of -1 tells HttpServer no body follows; passing 0 would instead announce a
            // chunked body of any length.
            exchange.sendResponseHeaders(200, reply.length == 0 ? -1 : reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        // The game is started after the server is up; the upgrade test needs this instance for its
        // finishing and install checks.
        game = TestSupport.startGame().get();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * One listener for every call in a test, so results accumulate and each step waits for the
     * list to reach its next size.
     */
    private final CallBackListener callback = new CallBackListener() {
        @Override
        public void onSuccess(Object obj) {
            results.add(obj);
        }

        @Override
        public void onFailed(String error) {
            results.add("failed");
        }
    };

    @Test
    public void postSendsParamsAndHandsJsonOrFailure() throws Exception {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("user", "a b");
        params.put("level", 3);
        RxNoHttpManager.rxNoHttpUtilsPost(url("/json"), params, callback);
        TestSupport.waitFor(() -> results.size() == 1);
        // Parameters arrive form-encoded in insertion order with the space as a plus: user "a b"
        // then level 3 gives user=a+b&level=3.
        assertEquals("user=a+b&level=3", bodies.get(0));
        assertEquals(1, ((JsonObject) results.get(0)).get("code").getAsInt());

        // /empty answers with no body, which must reach the callback as a failure, not as an empty
        // success.
        RxNoHttpManager.rxNoHttpUtilsPost(url("/empty"), params, callback);
        TestSupport.waitFor(() -> results.size() == 2);
        assertEquals("failed", results.get(1));

        // The overload without a callback must still send the request; only a third body on the
        // server shows it arrived.
        RxNoHttpManager.rxNoHttpUtilsPost(url("/empty"), params);
        TestSupport.waitFor(() -> bodies.size() == 3);
    }

    @Test
    public void transportErrorIsLoggedAndFails() throws Exception {
        // The address is built while the server still holds its port, then the server is stopped
        // so nothing answers the POST.
        String dead = url("/json");
        server.stop(0);
        RxNoHttpManager.rxNoHttpUtilsPost(dead, new LinkedHashMap<>(), callback);
        TestSupport.waitFor(() -> results.size() == 1);
        // The transport error must be logged under the RxNoHttpManager tag with the literal 网络错误
        // in the message, besides reaching onFailed.
        assertTrue(ShadowLog.getLogsForTag("RxNoHttpManager").stream().anyMatch(i -> i.msg.contains("网络错误")));
        assertEquals("failed", results.get(0));
    }

    @Test
    public void upgradeDownloadsReportsProgressAndInstalls() throws Exception {
        // Drains the splash intent from startup so the next started activity read below is the
        // install intent.
        shadowOf(game).getNextStartedActivity();
        TestSupport.forgetFileProviderRoots();
        // One nonzero byte means a file of the right size that holds only zeros fails the
        // comparison.
        apk[7] = 42;
        SDKManager.loadUpgrade(url("/apk"));
        // The test waits for the game to be finishing, then expects the file, the last progress
        // message and the install intent to be in place.
        TestSupport.waitFor(game::isFinishing);

        File stored = new File(RxNoHttpManager.getDownloadPath(), "hlnc.apk");
        assertArrayEquals(apk, Files.readAllBytes(stored.toPath()));
        List<String> messages = TestSupport.unityMessages();
        // The download stub reports count * 100 / allCount, so all 100 000 of 100 000 bytes gives
        // a last progress of exactly 100.
        assertEquals("SDKManager.DownloadAppProgress: 100", messages.get(messages.size() - 1));
        Intent install = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install uri must come from the FileProvider authority, not a raw file path.
        assertTrue(install.getData().toString().startsWith("content://com.zalvaza.hlnc.the.provider/"));
    }
}
