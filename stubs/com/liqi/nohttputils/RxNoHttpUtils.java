// Replacement for LiQi's RxNoHttpUtils (not served), written from RxNoHttpManager's calls: global
// settings, and form POSTs over HttpURLConnection on a thread pool, answered on the main thread.
package com.liqi.nohttputils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.liqi.nohttputils.interfa.OnIsRequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Settings write static fields that each Request reads only when it runs, so new values reach
 * later requests; startInit replaces the pool with a fixed pool of threadPoolSize threads.
 * requestRxNoHttp sends on that pool, retrying on IOException (a retry of 2 gives three tries). It
 * hands the body over as a String or parses it with Gson, then posts onNext or onError on the main
 * looper. Only the timeouts, pool size, retry count and error hint are read; the cookie, database,
 * debug, queue-size and why settings are stored but change nothing in this stub.
 */
public final class RxNoHttpUtils {

    private static boolean cookieEnable;
    private static boolean dbEnable;
    private static boolean debug;
    private static String debugName;
    private static int connectTimeout = 10;
    private static int readTimeout = 10;
    private static int threadPoolSize = 3;
    private static int runRequestSize = 3;
    private static int rxRequestUtilsWhy;
    private static int retry;
    private static String unknownErrorHint = "";
    private static ExecutorService executor = Executors.newFixedThreadPool(threadPoolSize);

    public static Settings rxNoHttpInit(Context context) {
        return new Settings();
    }

    public static Request rxNohttpRequest() {
        return new Request();
    }

    /** Global settings; timeouts are in seconds. */
    public static final class Settings {

        public Settings setCookieEnable(boolean enable) {
            cookieEnable = enable;
            return this;
        }

        public Settings setDbEnable(boolean enable) {
            dbEnable = enable;
            return this;
        }

        public Settings isDebug(boolean isDebug) {
            debug = isDebug;
            return this;
        }

        public Settings setDebugName(String name) {
            debugName = name;
            return this;
        }

        public Settings setConnectTimeout(int seconds) {
            connectTimeout = seconds;
            return this;
        }

        public Settings setReadTimeout(int seconds) {
            readTimeout = seconds;
            return this;
        }

        public Settings setThreadPoolSize(int size) {
            threadPoolSize = size;
            return this;
        }

        public Settings setRunRequestSize(int size) {
            runRequestSize = size;
            return this;
        }

        public Settings setRxRequestUtilsWhy(int why) {
            rxRequestUtilsWhy = why;
            return this;
        }

        public Settings setRetry(int count) {
            retry = count;
            return this;
        }

        public Settings setAnUnknownErrorHint(String hint) {
            unknownErrorHint = hint;
            return this;
        }

        public void startInit() {
            executor.shutdown();
            executor = Executors.newFixedThreadPool(threadPoolSize);
        }
    }

    /** One request: its body is read as {@code type} (String as it is, other types by Gson). */
    public static final class Request {

        private String method = "GET";
        private String url;
        private final Map<String, Object> params = new LinkedHashMap<>();
        private Class<?> type;
        private OnIsRequestListener<Object> listener;

        public Request post() {
            method = "POST";
            return this;
        }

        public Request url(String url) {
            this.url = url;
            return this;
        }

        public Request addParameter(Map<String, Object> params) {
            if (params != null) {
                this.params.putAll(params);
            }
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T> Request builder(Class<T> type, OnIsRequestListener<T> listener) {
            this.type = type;
            this.listener = (OnIsRequestListener<Object>) listener;
            return this;
        }

        public void requestRxNoHttp() {
            Handler main = new Handler(Looper.getMainLooper());
            executor.execute(() -> {
                try {
                    String body = sendWithRetry();
                    Object result = type == String.class ? body : new Gson().fromJson(body, type);
                    main.post(() -> listener.onNext(result));
                } catch (Exception e) {
                    main.post(() -> listener.onError(new Exception(unknownErrorHint, e)));
                }
            });
        }

        private String sendWithRetry() throws IOException {
            for (int attempt = 0; ; attempt++) {
                try {
                    return send();
                } catch (IOException e) {
                    if (attempt >= retry) {
                        throw e;
                    }
                }
            }
        }

        private String send() throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.setConnectTimeout(connectTimeout * 1000);
                connection.setReadTimeout(readTimeout * 1000);
                connection.setRequestMethod(method);
                if ("POST".equals(method)) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(form().getBytes(StandardCharsets.UTF_8));
                    }
                }
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        body.write(buffer, 0, n);
                    }
                    return new String(body.toByteArray(), StandardCharsets.UTF_8);
                }
            } finally {
                connection.disconnect();
            }
        }

        private String form() throws IOException {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
            return form.toString();
        }
    }
}
