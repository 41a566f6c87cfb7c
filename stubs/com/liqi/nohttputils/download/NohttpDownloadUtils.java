// Replacement for LiQi's NohttpDownloadUtils (not served), written from RxNoHttpManager's calls:
// downloads each added url into a folder on a background thread and reports to the listener on
// the main thread.
package com.liqi.nohttputils.download;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.download.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public final class NohttpDownloadUtils {

    private final List<String[]> downloads = new ArrayList<>();
    private boolean range;
    private DownloadListener listener;
    private boolean deleteOld;
    private String fileFolder;
    private int readTimeout = 30;
    private int connectTimeout = 30;
    private int retryCount;
    private Handler main;

    public static NohttpDownloadUtils getNohttpDownloadBuild() {
        return new NohttpDownloadUtils();
    }

    public NohttpDownloadUtils addDownloadParameter(String url, String fileName) {
        downloads.add(new String[] { url, fileName });
        return this;
    }

    public NohttpDownloadUtils setRange(boolean range) {
        this.range = range;
        return this;
    }

    public NohttpDownloadUtils setDownloadListener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public NohttpDownloadUtils setDeleteOld(boolean deleteOld) {
        this.deleteOld = deleteOld;
        return this;
    }

    public NohttpDownloadUtils setFileFolder(String fileFolder) {
        this.fileFolder = fileFolder;
        return this;
    }

    /** In seconds. */
    public NohttpDownloadUtils setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    /** In seconds. */
    public NohttpDownloadUtils setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public NohttpDownloadUtils setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    /** Starts the downloads; {@code what} is each url's index in the order it was added. */
    public void satart(Context context) {
        main = new Handler(context.getMainLooper());
        new Thread(() -> {
            for (int what = 0; what < downloads.size(); what++) {
                download(what, downloads.get(what)[0], new File(fileFolder, downloads.get(what)[1]));
            }
        }).start();
    }

    private void download(int what, String url, File file) {
        for (int attempt = 0; ; attempt++) {
            try {
                if (deleteOld || !file.exists()) {
                    file.delete();
                    fetch(what, url, file);
                }
                main.post(() -> listener.onFinish(what, file.getAbsolutePath()));
                return;
            } catch (IOException e) {
                if (attempt >= retryCount) {
                    main.post(() -> listener.onDownloadError(what, e));
                    return;
                }
            }
        }
    }

    private void fetch(int what, String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(connectTimeout * 1000);
            connection.setReadTimeout(readTimeout * 1000);
            long allCount = connection.getContentLengthLong();
            Headers headers = new Headers();
            headers.putAll(connection.getHeaderFields());
            // isResume is always false and the range size 0 here, since setRange is never read and
            // every download starts from byte zero; NoHttp's range option instead continues a
            // partial file from its current size.
            main.post(() -> listener.onStart(what, false, 0, headers, allCount));
            long start = SystemClock.elapsedRealtime();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long count = 0;
                int lastProgress = -1;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    count += n;
                    int progress = allCount > 0 ? (int) (count * 100 / allCount) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        long fileCount = count;
                        long speed = count * 1000 / Math.max(1, SystemClock.elapsedRealtime() - start);
                        main.post(() -> listener.onProgress(what, progress, fileCount, speed));
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}
