/*
 * Static hooks. loadUpgrade hands the download link to RxNoHttpManager.downloadApk, shareImage
 * passes an existing image file to WeChatShareUtil, and the event methods only log or do nothing.
 * compressImage lowers a bitmap's JPEG quality until the encoded size fits a target.
 */
package com.zalvaza.hlnc;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import com.qq.e.union.demo.MainActivity;
import com.zalvaza.hlnc.wxapi.WeChatShareUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SDKManager {

    public static void channelInitSdk(String pf){
    }

    //更新游戏接口 link是下载地址
    public static void loadUpgrade(String link){
        RxNoHttpManager.downloadApk( link );
    }

    /**
     * A missing file is ignored without a log or callback; type is forwarded unchanged to
     * sharePic.
     */
    public static void shareImage(String path, int type){
        File image = new File( path );
        if (image.exists()){
            //分享到微信，type为分享类型
            WeChatShareUtil.getInstance(MainActivity.activity).sharePic( path, type);
        }
    }

    /**
     * 对图片进行压缩（根据预期的大小，循环调整图片质量）
     *
     * @param bmp             图片
     * @param desFileSize     期望的文件大小
     * @return 压缩后的图片
     */
    private static Bitmap compressImage(Bitmap bmp, long desFileSize) {
        // Quality drops by 10 from 100, so there are at most eleven encodings (100, 90 … 0). If
        // quality 0 is still too large, options becomes -10 and the loop stops with the quality-0
        // bytes. For example, with desFileSize 100000, a size of 300000 at 100 and 95000 at 90
        // stops the loop at 90.
        int options = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
        Log.d("zalvaza", "压缩+:"+baos.toByteArray().length);
        while (baos.toByteArray().length > desFileSize) {
            options -= 10;
            if (options < 0) {
                break;
            }
            baos.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
            Log.d("zalvaza", "压缩-:"+baos.toByteArray().length);
        }

        // The result is decoded from the last JPEG bytes, so it is a new bitmap with the same
        // pixel size but lower quality, not the input bmp.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        bmp = BitmapFactory.decodeStream(isBm, null, null);

        return bmp;
    }

    public static boolean isAndroidQ()
    {
        // Q is API level 29.
        return  Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    //事件 ID事件名 type类型
    public static void onEvent(String ID, String type){
        Map<String, String> attributs = new HashMap<String, String>();
        attributs.put("type", type);
    }

    //付费 orderid 订单id productid 商品id productname商品名称 价格 货币 支付方式 是否成功 支付类型
    //有需要的童鞋可以自己实现加到数数等平台里面
    public static void payEvent(String orderId, String productId, String productName, int price, String currency, String paymentType, boolean success, int payType){
    }

    //权限获取之后
    public static void afterPermission(){
        Log.d("unity farm", "-- afterPermission --" );
    }

    //次留
    public static void nextDayStayEvent(){
        Log.d("unity farm", "-- 次留 nextDayStayEvent--" );
    }

    //七留
    public static void weekStayEvent(){
        Log.d("unity farm", "-- 七留 weekStayEvent--" );
    }

    //注册
    public static void registerEvent(String pf, String userId, boolean success){
        Log.d("unity farm", "-- registerEvent -- pf：" + pf + " userId:" + userId );
    }

    //登录
    public static void loginEvent(String pf, String userId, boolean success){
        Log.d("unity farm", "-- loginEvent -- pf：" + pf + " userId:" + userId );
    }
}
