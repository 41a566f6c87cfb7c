/*
 * Wraps RxNoHttpUtils and its download helper for three jobs: global HTTP setup, downloading and
 * installing an update APK, and POST requests with or without a result callback. For the download,
 * downloadApk takes its folder from getDownloadPath and forwards each progress value to Unity.
 * When the download finishes it hands the file to installAPK, which launches the system installer
 * and closes the activity. The download path relies on the static MainActivity.activity being set.
 */
package com.zalvaza.hlnc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.google.gson.JsonObject;
import com.liqi.nohttputils.RxNoHttpUtils;
import com.liqi.nohttputils.download.NohttpDownloadUtils;
import com.liqi.nohttputils.interfa.OnIsRequestListener;
import com.qq.e.union.demo.MainActivity;
import com.unity3d.player.R;
import com.unity3d.player.UnityPlayer;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.zalvaza.hlnc.callback.CallBackListener;
import com.zalvaza.hlnc.util.CommonUtil;

import java.io.File;
import java.util.Map;

public class RxNoHttpManager {

    private static final String TAG = RxNoHttpManager.class.getSimpleName();

    /**
     * Sets the global RxNoHttpUtils options that the POST helpers below use: connect and read
     * timeouts of 30, three pool threads, three concurrent requests and three retries, with
     * cookies and the database off.
     */
    public static void initNoOkHttp(Context context) {
        RxNoHttpUtils.rxNoHttpInit(context)
                .setCookieEnable(false)//是否使用Cookie
                .setDbEnable(false)//是否开启数据库
                .isDebug(false)
                .setDebugName("LiQi-NoHttpUtils")//Debug状态下打印的TAG
                .setConnectTimeout(30)//全局连接超时时间
                .setReadTimeout(30)//全局读取超时时间
                .setThreadPoolSize(3)//线程池大小
                .setRunRequestSize(3)//同时运行的请求数
                .setRxRequestUtilsWhy(-2)//请求方式
                .setRetry(3)//请求失败重试次数
                .setAnUnknownErrorHint("网络错误")//自定义错误提示文字
                .startInit();
    }


    /**
     * The file name is always the app name plus ".apk" and setDeleteOld(true) removes an earlier
     * file, so repeated downloads reuse one path. With setRange(false) each download starts again
     * from the first byte.
     */
    public static void downloadApk( String url ){
        NohttpDownloadUtils.getNohttpDownloadBuild()
                //添加要下载文件的url地址和文件名
                .addDownloadParameter( url, CommonUtil.getString( R.string.app_name ) + ".apk" )
                .setRange( false )//是否使用断点续传
                .setDownloadListener( new DownloadListener() {
                    @Override
                    public void onDownloadError(int what, Exception exception) {
                        Log.d(TAG, exception.toString() );
                    }

                    @Override
                    public void onStart(int what, boolean isResume, long beforeLength, Headers headers, long allCount) {
                        Log.d( TAG, "start download isResume : " + isResume + "  rangeSize :  " + beforeLength );
                    }

                    @Override
                    public void onProgress(int what, int progress, long fileCount, long speed) {
                        //通知游戏更新下载进度
                        UnityPlayer.UnitySendMessage("SDKManager", "DownloadAppProgress", progress + "" );
                    }

                    @Override
                    public void onFinish(int what, String filePath) {
                        //下载完成，filePath为下载文件的路径
                        Log.d(TAG, " finish : " + filePath );

                        File downloadApkFile = new File( filePath );
                        // Installation starts only when the reported file is present; otherwise
                        // the path is logged and the game gets no further notice.
                        if( downloadApkFile.exists() ){
                            installAPK( MainActivity.activity, downloadApkFile );
                        }
                        else {
                            Log.d( TAG, "file is null : " + filePath );
                        }

                    }

                    @Override
                    public void onCancel(int what) {
                    }
                })
                //是否删除原本文件
                .setDeleteOld( true )
                //下载文件放入的文件夹
                .setFileFolder( getDownloadPath() )
                //读取超时时间
                .setReadTimeout( 40 )
                //连接超时时间
                .setConnectTimeout( 40 )
                //请求失败重试次数
                .setRetryCount( 1 )
                .satart( MainActivity.activity );//开始下载
    }


    /**
     * Uses the app-specific Downloads folder on external storage and creates it, with any missing
     * parents, on first use.
     */
    public static String getDownloadPath() {
        File fileDir = MainActivity.activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        return fileDir.getAbsolutePath();
    }


    public static void installAPK( Activity activity, File fileUri ){
        Intent intent = new Intent(Intent.ACTION_VIEW );
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(activity, "com.zalvaza.hlnc.the.provider", fileUri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");

        }
        else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
            intent.setDataAndType(Uri.fromFile(fileUri), "application/vnd.android.package-archive");
        }
        activity.startActivity(intent);
        // The calling activity closes right after the installer is launched, so the game does not
        // keep running behind it.
        activity.finish();
    }

    /**
     * POST请求，结果通过回调返回
     * @param requestUrl 访问地址
     * @param jsonParam 请求参数
     * @param callBackListener 结果回调
     */
    public static void rxNoHttpUtilsPost( String requestUrl, Map<String,Object> jsonParam, final CallBackListener callBackListener ) {
        // Parses the response as a JsonObject. An error passes e.toString() to onFailed, a null
        // body also counts as failure, and a null callBackListener is allowed, in which case
        // results are dropped.
        RxNoHttpUtils.rxNohttpRequest()
                .post()//请求类型POST
                .url( requestUrl )//请求地址
                .addParameter( jsonParam )//请求参数
                .builder( JsonObject.class, new OnIsRequestListener< JsonObject >() {
                    @Override
                    public void onError(Throwable e) {
                        Log.d( TAG, e.toString() );
                        if( callBackListener != null ) {
                            callBackListener.onFailed( e.toString() );
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        //返回结果为null时视为失败
                        if( callBackListener != null ) {
                            if (jsonObject == null) {
                                callBackListener.onFailed( "fialed" );
                            } else {
                                callBackListener.onSuccess(jsonObject);
                            }
                        }
                    }
                } )
                .requestRxNoHttp();//开始请求
    }

    /**请求没有回调**/
    public static void rxNoHttpUtilsPost( String requestUrl, Map<String,Object> jsonParam ) {
        // Fire-and-forget variant: the response is read as a String and ignored, and errors are
        // only logged.
        RxNoHttpUtils.rxNohttpRequest()
                .post()//请求类型POST
                .url( requestUrl )//请求地址
                .addParameter( jsonParam )//请求参数
                .builder( String.class, new OnIsRequestListener< String >() {
                    @Override
                    public void onNext(String request) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d( TAG, e.toString() );
                    }

                } )
                .requestRxNoHttp();//开始请求
    }
}
