/*
 * Static entry points for opening, updating and closing the web reader page. Each method that
 * changes views posts its work to MainActivity's UI thread. isShow and onBack instead run on the
 * caller's thread and check for the "H5ReaderView" tag before forwarding to H5ReaderHelper.
 */
package com.zalvaza.hlnc.reader;

import android.util.Log;

import com.qq.e.union.demo.MainActivity;

import org.json.JSONObject;

public class ReaderSdkManager {
    private static final String TAG =ReaderSdkManager.class.getSimpleName() ;

    public static void removeAllView() {
        MainActivity.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.activity.removeAllAdView();
            }
        });
    }

    public static void removeH5ReaderView() {
        MainActivity.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                H5ReaderHelper.closeView();
            }
        });
    }

    /**
     * Expects one JSON object with the string keys title, task_content, money and web_url, plus an
     * int progress, for example {"title":"Read","task_content":"Read 3
     * pages","money":"50","web_url":<page address>,"progress":0}. If any key is missing, or
     * progress cannot be read as an int, the failure is logged and nothing is shown.
     */
    public static void showH5Reader(final String json) {
        MainActivity.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String title;
                String taskContent;
                String money;
                String webUrl;
                int progress;
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    title = jsonObject.getString("title");
                    taskContent = jsonObject.getString("task_content");
                    money = jsonObject.getString("money");
                    webUrl =  jsonObject.getString("web_url");
                    progress =  jsonObject.getInt("progress");
                } catch (Exception e) {
                    Log.d(TAG, "解析参数失败:" + e.toString());
                    return;
                }
                H5ReaderHelper.showH5Reader(title, taskContent, money, progress, webUrl);
            }
        });
    }

    public static void setH5Progress(final int progress) {
        Log.d("h5sdk","设置h5进度:"+progress);
        MainActivity.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                H5ReaderHelper.setProgress(progress);
            }
        });
    }

    public static boolean isShow() {
        return MainActivity.activity.hasTagView("H5ReaderView");
    }

    /**
     * Does nothing when no tagged reader view exists, so in that case the caller has to handle the
     * back press some other way.
     */
    public static void onBack(){
        if (isShow()) {
            H5ReaderHelper.onBack();
        }
    }
}
