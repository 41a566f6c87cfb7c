/*
 * Shows one web reading page as an overlay view and reports its state to Unity. showH5Reader
 * inflates the layout, adds it to MainActivity under the tag "H5ReaderView", keeps every widget in
 * static fields and configures the WebView. Later calls such as setProgress and onBack act on
 * those same static fields, so only the most recently shown page is reachable. Finished page loads
 * send OnReadURLChanged to the Unity object SDKManager, and closing sends GetReadReward. Leaving
 * the page goes through showCloseDialog, which asks for confirmation while the task bar is below
 * 100.
 */
package com.zalvaza.hlnc.reader;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.e.union.demo.MainActivity;
import com.unity3d.player.R;
import com.unity3d.player.UnityPlayer;
import com.zalvaza.hlnc.widget.ReaderDialogFragment;

public class H5ReaderHelper {
    private static final String TAG = H5ReaderHelper.class.getSimpleName();
    private static WebView webView;
    private static ImageView ivBack;
    private static ImageView ivDelete;
    private static TextView tvTitle;
    private static TextView tvTask;
    private static TextView tvMoney;
    private static ProgressBar pbTask;
    private static ProgressBar pbWeb;
    private static RelativeLayout rlBack;
    private static RelativeLayout rlDelete;
    /**
     * True while the WebView is on the first page it finished loading; onBack uses it to close the
     * page instead of going back in history.
     */
    private static boolean isRootURL = true;
    /**
     * The task text is kept so that showCloseDialog can reuse it as the dialog message after
     * showH5Reader has returned.
     */
    private static String mContent;

    /**
     * Must run on the UI thread because it inflates and attaches views, and ReaderSdkManager posts
     * it there. Calling it again replaces all static widget references with those of the new page.
     */
    public static void showH5Reader(String appName, String mContentStr, String amount, int hasReadNumber, String url) {
        mContent = mContentStr;

        View view = LayoutInflater.from(MainActivity.activity).inflate(R.layout.activity_web_ad, null);
        view.setTag("H5ReaderView");
        MainActivity.activity.addAd(view, null);

        ivBack = view.findViewById(R.id.iv_back);
        rlBack = view.findViewById(R.id.rl_back);
        ivDelete = view.findViewById(R.id.iv_delete);
        rlDelete = view.findViewById(R.id.rl_delete);
        tvTitle = view.findViewById(R.id.tv_title);
        tvTask = view.findViewById(R.id.tv_task);
        tvMoney = view.findViewById(R.id.tv_money);
        pbTask = view.findViewById(R.id.pb_task);
        pbWeb = view.findViewById(R.id.pb_web);
        webView = view.findViewById(R.id.web);

        tvTitle.setText(appName);
        tvTask.setText(mContentStr);
        // The amount is shown with 金币 appended, for example "50" is shown as "50金币".
        tvMoney.setText(amount + "金币");
        pbTask.setProgress(hasReadNumber);

        // Reset before the new WebViewClient exists, so onBack treats the page as the root until
        // the first onPageFinished decides otherwise.
        isRootURL = true;
        initWebView(webView, url);
        initListener();
    }

    /**
     * The header back button differs from onBack: it goes back whenever history exists and does
     * not check isRootURL.
     */
    private static void initListener() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    showCloseDialog();
                }
            }
        });
        rlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCloseDialog();
            }
        });
    }

    /**
     * Each call installs fresh client objects, so startUrl inside the WebViewClient starts as null
     * for every reader page.
     */
    private static void initWebView(WebView webView, String url) {
        webView.loadUrl(url);
        WebSettings webSettings;
        //获得WebSettings对象
        webSettings = webView.getSettings();
        //使用LayoutAlgorithm.SINGLE_COLUMN适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置WebView是否使用Javascript
        webSettings.setJavaScriptEnabled(true);
        // 如果访问的页面中要与Javascript交互，则webView必须设置支持Javascript

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上开启混合模式加载
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        webSettings.setSupportZoom(true);          //支持缩放
        webSettings.setBuiltInZoomControls(true);  //使用内置缩放控件
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件


        webSettings.setTextZoom(100);  //文字缩放100%

        //提高渲染的优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);                //启用DOM storage
        webSettings.setBlockNetworkImage(false);                //图片加载
        webSettings.setUseWideViewPort(true);

        //设置WebChromeClient类
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Confirms the alert at once and returns true, so no dialog appears and the page's
                // script continues as if OK had been pressed.
                result.confirm();
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    pbWeb.setVisibility(View.GONE);
                } else {
                    pbWeb.setVisibility(View.VISIBLE);
                    pbWeb.setProgress(newProgress);
                }
            }
        });

        //设置WebViewClient类
        webView.setWebViewClient(new WebViewClient() {
            // Set once, from the first URL passed to onPageFinished for this client, and never
            // changed afterwards.
            private String startUrl;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.d(TAG, "onPageStarted" + url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A navigation back to the start URL is loaded explicitly and reported as handled;
                // all other URLs take the default WebViewClient path.
                if (startUrl != null && startUrl.equals(url)) {
                    view.loadUrl(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d(TAG, "onPageFinished" + url);
                Log.d(TAG, "点击 web 的 url : " + url);
                Log.d(TAG, "点击 web 的 startUrl : " + startUrl);

                // For example, the page first finishes at A, so startUrl becomes A and isRootURL
                // is true. After a link to B finishes, B differs from A and isRootURL turns false,
                // so onBack then goes back in history instead of closing.
                if (startUrl == null) {
                    startUrl = url;
                }

                if (startUrl != null && startUrl.equals(url)) {
                    isRootURL = true;
                } else {
                    isRootURL = false;
                }

                // Every finished page reports its URL to Unity; runOnUiThread runs the Runnable at
                // once when the caller is already on the UI thread.
                MainActivity.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UnityPlayer.UnitySendMessage("SDKManager", "OnReadURLChanged", url);
                    }
                });
            }
        });
    }

    /**
     * These setters ignore calls made before the first showH5Reader. closeView does not clear the
     * fields, so later calls still write into the last page's widgets.
     */
    public static void setTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public static void setTask(String task) {
        if (tvTask != null) {
            tvTask.setText(task);
        }
    }

    public static void setMoney(String money) {
        if (tvMoney != null) {
            tvMoney.setText(money);
        }
    }

    public static void setProgress(int progress) {
        if (pbTask != null) {
            pbTask.setProgress(progress);
        }
    }

    /**
     * Closes directly when no page was ever shown. Otherwise it goes back only when history exists
     * and the current page is not the start page, and in every other case it goes through the
     * confirmation check.
     */
    public static void onBack() {
        if (webView != null) {
            if (webView.canGoBack() && !isRootURL) {
                webView.goBack();
            } else {
                showCloseDialog();
            }
        } else {
            closeView();
        }
    }

    /**
     * Removes the view by its tag and always requests the reward from Unity, whether or not the
     * task bar reached 100.
     */
    public static void closeView() {
        MainActivity.activity.removeTagView("H5ReaderView");
        MainActivity.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UnityPlayer.UnitySendMessage("SDKManager", "GetReadReward", "");
            }
        });
    }

    private static void showCloseDialog() {
        // Progress below 100 opens a dialog showing the stored task text, where continue leaves
        // the page open and back closes it. At 100, or when no page has been shown yet, the page
        // closes directly.
        if (pbTask != null && pbTask.getProgress() != 100) {
            ReaderDialogFragment.show(MainActivity.activity, "任务未完成", mContent).setListener(new ReaderDialogFragment.OnReaderClickListener() {
                @Override
                public void onContinueClick() {
                }

                @Override
                public void onBackClick() {
                    closeView();
                }
            });
        } else {
            closeView();
        }
    }
}
